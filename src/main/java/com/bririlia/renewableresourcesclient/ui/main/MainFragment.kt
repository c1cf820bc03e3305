package com.bririlia.renewableresourcesclient.ui.main

/**
 * Permission request codes must stay distinct so each result can be matched to its request.
 */
const val LOCATION_PERMISSION_REQUEST = 1001
const val CAMERA_PERMISSION_REQUEST = 1002
const val STORAGE_PERMISSION_REQUEST = 1003

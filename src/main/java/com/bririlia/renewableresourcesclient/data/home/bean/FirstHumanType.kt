/*
 * Names a first-level type and holds an optional comment and a nullable list of SecondHumanType
 * children.
 */
package com.bririlia.renewableresourcesclient.data.home.bean

data class FirstHumanType(
    val name: String?,
    val comment: String?,
    val childrenType: List<SecondHumanType>?
)

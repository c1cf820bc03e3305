/*
 * Declares a type with no fields or methods, so its instances hold no state.
 */
package com.bririlia.renewableresourcesclient.data.personal;

public class MyCommunity {
}

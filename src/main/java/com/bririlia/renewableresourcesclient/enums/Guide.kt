/*
 * Two guide kinds, declared Serializable so values fit serializable containers.
 */
package com.bririlia.renewableresourcesclient.enums

import java.io.Serializable

enum class Guide : Serializable {
    Deliver,//送货
    Price//报价
}

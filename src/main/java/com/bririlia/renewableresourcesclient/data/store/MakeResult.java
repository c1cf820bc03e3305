/*
 * Holds only the id the server assigns to a newly created store order.
 */
package com.bririlia.renewableresourcesclient.data.store;

import java.io.Serializable;

/**
 * 创建商城订单的结果
 */
public class MakeResult implements Serializable {
    private Long id;//订单id

    public Long getId() {
        return id;
    }
}

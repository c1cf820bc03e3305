/*
 * Has only an empty no-argument constructor and no fields or methods, so it stores and returns no
 * data.
 */
package com.bririlia.renewableresourcesclient.data.business.source.local;

public class BusinessLocalDataSource {

    public BusinessLocalDataSource() {
    }
}

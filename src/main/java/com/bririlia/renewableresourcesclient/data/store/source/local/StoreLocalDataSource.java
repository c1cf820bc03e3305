/*
 * An empty class with no fields or methods, so it holds no store data.
 */
package com.bririlia.renewableresourcesclient.data.store.source.local;

public class StoreLocalDataSource {
}

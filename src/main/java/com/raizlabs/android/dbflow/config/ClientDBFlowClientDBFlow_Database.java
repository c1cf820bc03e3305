/*
 * Describes the ClientDBFlow database to DBFlow: the constructor registers the Community table
 * adapter with the passed holder, and the overrides give its name, version 1, and flags that
 * enable foreign keys but disable consistency checks and backup.
 */
package com.raizlabs.android.dbflow.config;

import com.bririlia.renewableresourcesclient.config.ClientDBFlow;
import com.bririlia.renewableresourcesclient.data.personal.Community_Table;

public final class ClientDBFlowClientDBFlow_Database extends DatabaseDefinition {
  public ClientDBFlowClientDBFlow_Database(DatabaseHolder holder) {
    addModelAdapter(new Community_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return ClientDBFlow.class;
  }

  @Override
  public final String getDatabaseName() {
    return "ClientDBFlow";
  }

  @Override
  public final int getDatabaseVersion() {
    // DBFlow compares this number with the installed database's version to decide whether upgrade
    // migrations must run.
    return 1;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return true;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }
}

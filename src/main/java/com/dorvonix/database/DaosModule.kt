/*
 * Hands each DAO to Hilt's singleton component by calling the accessor on the Room database that
 * Hilt already provides, so callers inject a DAO without touching a database. None of these
 * providers carries a scope annotation, so each injection point calls the accessor again.
 */
package com.dorvonix.database

import com.dorvonix.database.dao.CompiledEffectDao
import com.dorvonix.database.dao.DeviceDao
import com.dorvonix.database.dao.InstallationDao
import com.dorvonix.database.dao.InstallationObjectDao
import com.dorvonix.database.dao.InstallationUserDao
import com.dorvonix.database.dao.LayoutDao
import com.dorvonix.database.dao.NativeEffectDao
import com.dorvonix.database.dao.ObjectConfigDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object DaosModule {
  /**
   * Unlike the other providers, this one draws from the in-memory database, so anything written
   * through ObjectConfigDao is gone once the process ends.
   */
  @Provides fun providesDeviceConfigDao(database: DorvonixInMemDatabase): ObjectConfigDao = database.deviceConfigDao()

  @Provides fun providesDeviceDao(database: DorvonixDatabase): DeviceDao = database.deviceDao()

  @Provides fun providesInstallationUserDao(database: DorvonixDatabase): InstallationUserDao =
      database.installationUserDao()

  @Provides fun providesInstallationDao(database: DorvonixDatabase): InstallationDao = database.installationDao()

  @Provides fun providesInstallationObjectDao(database: DorvonixDatabase): InstallationObjectDao =
      database.installationObjectDao()

  @Provides fun providesLayoutDao(database: DorvonixDatabase): LayoutDao = database.layoutDao()

  @Provides fun provideCompiledEffectDao(appDatabase: DorvonixDatabase): CompiledEffectDao =
      appDatabase.compiledEffectDao()

  @Provides fun provideNativeEffectDao(appDatabase: DorvonixDatabase): NativeEffectDao = appDatabase.nativeEffectDao()

}

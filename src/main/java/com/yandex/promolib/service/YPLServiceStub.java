/*
 * Binder implementation of the service's remote interface, called by client apps over IPC. startUp
 * first asks the backup service to run when the caller's library API level is missing or below
 * 160. It then finds or creates an entry keyed by the calling UID, applies the caller's
 * configuration and bundle data to it, and hands it to the service. report copies the caller's API
 * level into the bundle and forwards it, but only when the promoter singleton is already
 * initialized.
 */
package com.yandex.promolib.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;

import com.yandex.promolib.YPLAdPromoter;
import com.yandex.promolib.YPLConfiguration;
import com.yandex.promolib.impl.am;
import com.yandex.promolib.impl.bz;

class YPLServiceStub extends IYPLService.Stub
{
  final YPLService service;

  YPLServiceStub(YPLService yplService)
  {
    this.service = yplService;
  }

  // Older library versions need their campaigns backed up by the backup service
  private void startBackup(YPLConfiguration configuration)
  {
    Integer libraryApiLevel = configuration.getLibraryApiLevel();
    // A null level counts as old, so 159 or null starts the backup and 160 does not.
    if ((libraryApiLevel == null) || (libraryApiLevel.intValue() < 160))
    {
      Intent intent = new Intent("com.yandex.promolib.intent.action.YPLBackupDataService");
      intent.setPackage(this.service.getPackageName());
      intent.putExtra("CAUSE", "CAUSE_CAMPAIGNS_NEED_BACKUP");
      intent.putExtra("SYNC_DATA", configuration.getPkg());
      this.service.startService(intent);
    }
  }

  public a initBoundApplication(YPLConfiguration configuration, Bundle bundle)
  {
    a boundApp;
    // Lookup and insert run under one lock, so two concurrent calls from the same UID don't both
    // build and store an entry.
    synchronized (this.service.c)
    {
      boundApp = (a)this.service.b.get(getCallingUid());
      if (boundApp == null)
      {
        boundApp = bz.a(this.service.getApplicationContext(), this.service.getPackageManager(), getCallingUid());
        this.service.b.put(getCallingUid(), boundApp);
      }
    }
    // The per-UID factory may return null; the configuration step is then skipped and null is
    // returned.
    if (boundApp != null)
    {
      boundApp.a(configuration);
      boundApp.a(b.b(bundle));
    }
    ResultReceiver receiver = g.b(bundle);
    if (receiver != null)
    {
      // The newest non-null receiver, from whichever caller sent it, replaces the one stored on
      // the service.
      this.service.d = receiver;
      this.service.e.a(this.service.d);
    }
    return boundApp;
  }

  @Override
  public void report(YPLConfiguration configuration, Bundle bundle)
    throws RemoteException
  {
    Integer libraryApiLevel = configuration.getLibraryApiLevel();
    if (libraryApiLevel != null)
    {
      bundle.putInt("REPORT_API_LEVEL", libraryApiLevel.intValue());
    }
    // When the promoter is not initialized, the report is dropped without error.
    if (YPLAdPromoter.isInitialized())
    {
      YPLAdPromoter promoter = YPLAdPromoter.getInstance(this.service);
      am.a(promoter.getPromolibraryTracker(), configuration.getUUID(), bundle);
    }
  }

  @Override
  public void startUp(YPLConfiguration configuration, Bundle bundle)
    throws RemoteException
  {
    startBackup(configuration);
    a boundApp = initBoundApplication(configuration, bundle);
    this.service.e.a(boundApp);
  }
}

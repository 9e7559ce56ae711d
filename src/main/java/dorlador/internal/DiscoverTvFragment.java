/*
 * Lists cameras found on the network for the TV layout and holds a Wi-Fi multicast lock from
 * onStart until onPause. onStart acquires the lock and runs an Analytics job with an AppComponents
 * built from this fragment; onPause releases the lock. showCameraList closes this screen by
 * removing the fragment and popping the back stack. When any devices were found, it passes their
 * keys to a new DiscoveredCamerasFragment, which it hands to C_2.f. The overridden w, q, r and p
 * supply a resource id, the item presenter, a header DeviceInfo and one row entry.
 */
package dorlador.internal;

import android.net.wifi.WifiManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.app.C_2;
import androidx.leanback.widget.E_2;
import androidx.leanback.widget.T_2;

import discovery.AppComponents;
import discovery.DeviceKey;
import discovery.ErrorLogger;
import analytics.Analytics;
import briravia.MessageUtils;

import app.camera.DeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DiscoverTvFragment extends C_2 {
   /**
    * Created again in each onStart; it stays null when no WifiManager is available, and onPause
    * allows for that.
    */
   public WifiManager.MulticastLock multicastLock;

   /**
    * Each element must be a DeviceKey; with an empty list the fragment is only removed and no list
    * fragment follows.
    */
   public static void showCameraList(DiscoverTvFragment whichFragment, List allCameras) {
      if (allCameras.isEmpty()) {
         FragmentManager frMan = whichFragment.getActivity().getSupportFragmentManager();
         frMan.getClass();
         FragmentTransaction transaction = frMan.beginTransaction();
         transaction.remove(whichFragment);
         transaction.commit();
         frMan.popBackStack();
      } else {
         // The keys are collected in an ArrayList because Bundle.putStringArrayList takes that
         // concrete type.
         ArrayList allMacs = new ArrayList(allCameras.size());
         Iterator iterator = allCameras.iterator();

         while(iterator.hasNext()) {
            DeviceKey k = (DeviceKey)iterator.next();
            allMacs.add(k.toKey());
         }

         DiscoveredCamerasFragment listFragment = new DiscoveredCamerasFragment();
         Bundle b = new Bundle();
         b.putStringArrayList("discovered_cameras", allMacs);
         listFragment.setArguments(b);
         FragmentManager frMan = whichFragment.getActivity().getSupportFragmentManager();
         frMan.getClass();
         FragmentTransaction transaction = frMan.beginTransaction();
         transaction.remove(whichFragment);
         transaction.commit();
         frMan.popBackStack();
         FragmentManager fm = whichFragment.getFragmentManager();
         C_2.f(fm, listFragment);
      }

   }

   @Override
   public final int w() {
      return 2131952233;
   }

   @Override
   public final T_2 q() {
      return new CameraItemPresenter();
   }

   @Override
   public final DeviceInfo r() {
      return new DeviceInfo(this.getString(2131886120), "", "", MessageUtils.loadDrawable(this.getActivity(), 2131165442), 8);
   }

   @Override
   public final void p(ArrayList rowsAdapter) {
      String s = this.getActivity().getString(2131886150);
      // Evaluates to 8 | (0x70 & ~8) = 0x78, that is 120.
      int flags = 8 & 8 | ~8 & 0x70;
      E_2 co = new E_2();
      co.a = -1L;
      new ArrayList();
      co.a = 1L;
      co.c = s;
      co.f = null;
      co.d = null;
      co.g = null;
      co.b = null;
      co.h = 0;
      co.i = 524289;
      co.j = 524289;
      co.k = 1;
      co.l = 1;
      co.e = flags;
      co.m = 0;
      co.n = null;

      rowsAdapter.add(co);
   }

   @Override
   public final void onStart() {
      super.onStart();

      try {
         try {
            // Android delivers multicast Wi-Fi packets to an app only while it holds a multicast
            // lock.
            WifiManager wm = (WifiManager)this.getContext().getApplicationContext().getSystemService("wifi");
            if (wm != null) {
               this.multicastLock = wm.createMulticastLock("AI_CAMERA_VIEWER");
               this.multicastLock.acquire();
            }
         } catch (Exception lockError) {
            ErrorLogger logger = ErrorLogger.getInstance();
            this.getContext();
            logger.logError("multicastlock", lockError, true);
         }

         // Analytics still runs when the lock could not be taken, because a lock failure is caught
         // separately above.
         Analytics a = new Analytics(5, (byte)0);
         a.run(this.getContext(), new AppComponents(this, 29));
      } catch (Exception e) {
         ErrorLogger logger = ErrorLogger.getInstance();
         this.getContext();
         logger.logError("discovertv", e, true);
      }

   }

   @Override
   public final void onPause() {
      try {
         WifiManager.MulticastLock lock = this.multicastLock;
         // The isHeld check skips a lock that was never acquired or is already released; a release
         // failure is recorded as an event, without the exception.
         if (lock != null && lock.isHeld()) {
            this.multicastLock.release();
         }
      } catch (Exception e) {
         ErrorLogger logger = ErrorLogger.getInstance();
         this.getContext();
         logger.logEvent("multicastrelease", false);
      }

      super.onPause();
   }

}

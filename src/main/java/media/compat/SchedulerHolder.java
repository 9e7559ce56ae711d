/*
 * Loading the class runs a static block that builds an AppComponents from Action kind 3. It adds
 * that to the shared Registry's observers together with the executor from ExecutorProvider. The
 * scheduler field starts null.
 */
package media.compat;

import actions.Action;

import app.async.ExecutorHandle;

import discovery.AppComponents;
import discovery.StorageManager;

import executors.ExecutorProvider;

import registry.Registry;

public abstract class SchedulerHolder {

   static {
           Registry owner = Registry.instance;
           ExecutorHandle executor = ExecutorProvider.getExecutor();
           Action handler = new Action(3);
           AppComponents components = new AppComponents(handler,2);
           owner.observers.addObserver(executor,components);
   }

    /**
     * Volatile, so a value written on one thread is visible to others.
     */
    public static volatile StorageManager scheduler;

}

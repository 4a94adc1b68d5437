package com.cydebex.unleashed;

/**
 * BaseInitialSetupFailureListner class used as a listener which will perform the action for Initial setup
 */
  interface BaseInitialSetupFailureListner {
     /**
      * Called when a setup step fails, after retryType has been set.
      */
     void onFailure();

     /**
      * Called at the start of every retry.
      */
     void onSetupInProgress();
}

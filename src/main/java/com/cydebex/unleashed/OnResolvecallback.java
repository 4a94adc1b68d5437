package com.cydebex.unleashed;

/**
 * Callback that receives a single boolean result.
 */
interface OnResolvecallback{
    public void onCallback(boolean flag);
}

/*
 * Package-private callback with one method each for yes, no and OK clicks.
 */
package com.cydebex.unleashed;

interface OnClickCallback {

    public void onYesClick();

    public void onNoClick();

    public void onOkClick();
}

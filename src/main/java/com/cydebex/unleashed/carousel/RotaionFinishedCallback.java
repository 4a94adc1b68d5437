/*
 * Notified when a rotation starts and when it ends, with its total rotation.
 */
package com.cydebex.unleashed.carousel;

public interface RotaionFinishedCallback {

	public void OnRotationEnd(int totalRotate);

	public void OnRotationStart();
}

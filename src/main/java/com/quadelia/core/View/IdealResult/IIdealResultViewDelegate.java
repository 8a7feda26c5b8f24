/*
 * Callback invoked when the user taps restart on the ideal result view.
 */
package com.quadelia.core.View.IdealResult;

public interface IIdealResultViewDelegate {

    void didFinishIdealRestart();
}

/*
 * Callback that receives a rotation angle and the center point it turns around.
 */
package com.example.provider.adapter;

interface OnRotateListener {

    void onRotate(float degree, float centerX, float centerY);

}

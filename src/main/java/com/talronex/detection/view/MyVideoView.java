/*
 * A VideoView that tells an optional OnPauseListener about start and pause calls before passing
 * them on to VideoView; with no listener set it behaves like a plain VideoView.
 */
package com.talronex.detection.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView{  
  
    public OnPauseListener mPauseListener = null;  
  
    public MyVideoView(Context context) {  
        super(context);  
    }  
  
    public MyVideoView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
  
    public MyVideoView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    }  
  
    public OnPauseListener getOnPauseListener() {  
        return mPauseListener;  
    }  
  
    public void setOnPauseListener(OnPauseListener mPauseListener) {  
        this.mPauseListener = mPauseListener;  
    }  
  
    @Override  
    public void start() {  
        // The listener is told before super.start(), so it runs while playback is still in its
        // previous state.
        if( mPauseListener !=null ){  
            mPauseListener.onStart();  
        }  
        super.start();  
    }  
  
    @Override  
    public void pause() {  
        if( mPauseListener != null ){  
            mPauseListener.onPause();  
        }  
        super.pause();  
    }  
      
    /**
     * This pair of callbacks is fired from start() and pause() and runs on whatever thread calls
     * those methods.
     */
    public interface OnPauseListener{  
        void onPause();  
        void onStart();  
    }  
      
}

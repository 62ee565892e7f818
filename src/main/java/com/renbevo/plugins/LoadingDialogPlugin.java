/*
 * Puts a loading overlay with a frame animation on top of the Unity view, and lets Unity take it
 * down or reveal its image later. onCreate inflates the layout, adds it to the UnityPlayer on the
 * UI thread, and tags it. It then starts the image's AnimationDrawable through a post. The tag set
 * in onCreate is how RemoveView finds the overlay again, so the two must use the same string. Any
 * failure during setup is caught and only recorded in hideForThisGame.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dalronix.words.android.R;
import com.unity3d.player.UnityPlayer;

public class LoadingDialogPlugin extends UnityPlugin
{
    private static LoadingDialogPlugin instance;

    /**
     * Frame animation taken from the overlay's image view in onCreate, and started there.
     */
    AnimationDrawable animacion;

    private ImageView imageView;
    private SharedPreferences sharedpreferences;


    private String gameObjectName = "NativeCallbacks";

    private boolean hideForThisGame = false;
    private boolean hideLoadingAnimation = false;

    private LoadingDialogPlugin()
    {
        TAG = "LoadingDialog";
    }

    public static LoadingDialogPlugin instance()
    {
        if (instance == null)
        {
            instance = new LoadingDialogPlugin();
        }

        return instance;
    }

    @Override
    public void onCreate(Activity unityActivity, UnityPlayer unityPlayer)
    {
        super.onCreate(unityActivity, unityPlayer);
        try
        {
            // Any failure from here down, such as a missing view or a drawable that is not an
            // AnimationDrawable, lands in the catch below.
            final View loadingDialogView = unityActivity.getLayoutInflater().inflate(R.layout.activity_loading_dialog, null);

            // RemoveView looks the overlay up by this exact tag.
            loadingDialogView.setTag("loadingDialogView");

            // View-tree changes have to happen on the UI thread, so the add is posted rather than
            // done here.
            unityActivity.runOnUiThread(new Runnable() {
                @Override
                public void run () {
                    unityPlayer.addView(loadingDialogView);
                }
            });

            imageView = unityActivity.findViewById(R.id.imageView);
            animacion = (AnimationDrawable) imageView.getDrawable();
            // start() is deferred to the view's message queue instead of running inside onCreate.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    animacion.start();
                }
            });
        }
        catch (Exception ex)
        {
            hideForThisGame = true;
        }

        Log.i("LoadingDialogPlugin", "...onCreate()");
    }

    public void RemoveView()
    {
        // The lookup runs on the calling thread; only the removal is posted to the UI thread.
        final View loadingDialogView = unityPlayer.getView().findViewWithTag("loadingDialogView");

        unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run () {
                unityPlayer.removeView(loadingDialogView);
            }
        });
    }

    public void ShowImageView()
    {
        unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run ()
            {
                // The null check covers an onCreate that failed before imageView was assigned.
                if (imageView != null)
                {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Does the same as ShowImageView.
     */
    public void ShowOnlyLoadAnim() {
        ShowImageView();
    }
}

/*
 * Shares game content from a Unity game through Android intents, using one lazily created instance
 * that keeps the app context captured in onCreate, so onCreate must run before shareContent or
 * copyToClipboard. shareContent builds a chooser around an email intent and adds one targeted
 * intent for each installed image-sharing activity whose package matches the filter list, choosing
 * text, subject and attachment per app. sendEmail and sendSMS start simpler single intents, and
 * copyToClipboard writes plain text on the UI thread.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.dalronix.words.android.R;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class SharePlugin extends UnityPlugin {
  private static SharePlugin instance;
  private Context context;
  private String[] filterPackageName;

  /**
   * Creates the instance on the first call and returns that same object on every later call.
   */
  public static SharePlugin instance() {
    if (instance == null) {
      instance = new SharePlugin();
    }
    return instance;
  }

  /**
   * Sets the inherited log TAG and the package fragments that isShareApp matches against.
   */
  private SharePlugin() {
    TAG = "SharePlugin";
    filterPackageName = new String[]{
        "android.mms",
        "android.apps.docs",
        "android.talk",
        "android.apps.plus",
        "android.email",
        "android.gm",
        "com.facebook",
        "com.twitter",
        "com.whatsapp",
        "android.apps.messaging" // Messages app
    };
  }

  /**
   * Matches by substring, so "com.google.android.gm" passes through the "android.gm" entry and
   * "com.facebook.katana" passes through "com.facebook".
   */
  private boolean isShareApp(String packageName) {
    boolean isAssignable = false;
    for (int i = 0; i < filterPackageName.length; i++) {
      if (packageName.contains(filterPackageName[i])) {
        isAssignable = true;
        break;
      }
    }
    return isAssignable;
  }

  @Override
  public void onCreate(Activity activity, UnityPlayer unityPlayer) {
    super.onCreate(activity, unityPlayer);
    context = getRootContext();
  }

  public void sendEmail(String subject, String emailBody, String url, String imgFile) {
    Intent emailIntent = new Intent();
    emailIntent.setAction(Intent.ACTION_SEND);
    emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody + "\n" + url);
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
    emailIntent.setType("message/rfc822");

    if (imgFile != null) {
      Uri imageUri = Uri.parse("file://" + imgFile);
      if (imageUri != null) {
        emailIntent.setType("image/*");
        emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
      }
    }
    unityActivity.startActivity(Intent.createChooser(emailIntent, "Send mail ..."));
  }

  /**
   * The "smsto:" URI has no recipient, so the messaging app opens with only the body filled in,
   * which is the body and url joined by a newline.
   */
  public void sendSMS(String smsBody, String url) {
    Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
    sendIntent.setData(Uri.parse("smsto:"));

    sendIntent.putExtra("sms_body", smsBody + "\n" + url);
    unityActivity.startActivity(sendIntent);
  }

  public void shareContent(String text, String url, String subject, String emailBody, String imageFile) {
    List<LabeledIntent> targetedShareIntents = new ArrayList<LabeledIntent>();
    Intent emailIntent = new Intent();
    emailIntent.setAction(Intent.ACTION_SEND);
    emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody + "\n" + url);
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
    emailIntent.setType("message/rfc822");
    // The chooser wraps the email intent, and the targeted intents built below are attached later
    // as extra initial entries.
    Intent openInChooser = Intent.createChooser(emailIntent, context.getResources().getText(R.string.game_name));

    Intent shareIntent = new Intent();
    shareIntent.setAction(android.content.Intent.ACTION_SEND);
    shareIntent.setType("image/*");

    Uri imageUri = null;
    // the image is only attached as a file:// uri below API 26
    if (imageFile != null && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
      imageUri = Uri.parse("file://" + imageFile);
    }

    PackageManager pm = context.getPackageManager();
    List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);
    if (!resInfo.isEmpty()) {
      for (ResolveInfo resInfo1 : resInfo) {
        String packageName = resInfo1.activityInfo.packageName;
        Log.i(TAG, packageName + " " + resInfo1.activityInfo.name);
        // the email app handles the chooser's main email intent
        if (packageName.contains("android.email")) {
          emailIntent.setPackage(packageName);
          continue;
        } else if (!isShareApp(packageName)) {
          continue;
        }
        Log.i(TAG, "Share using: " + resInfo1.activityInfo.name);
        Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
        targetedShareIntent.setComponent(new ComponentName(packageName, resInfo1.activityInfo.name));

        // Facebook gets only the url as plain text, with no subject and no image.
        if (packageName.contains("facebook")) {
          targetedShareIntent.setType("text/plain");
          targetedShareIntent.putExtra(Intent.EXTRA_TEXT, url);
        } else {
          if (imageUri != null) {
            targetedShareIntent.setType("image/jpeg");
            targetedShareIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
          } else {
            targetedShareIntent.setType("text/plain");
          }

          // The docs app's UploadSharedItemActivity is skipped entirely, so it gets no entry even
          // though its type has already been set.
          if (packageName.contains("android.apps.docs") && resInfo1.activityInfo.name.contains("UploadSharedItemActivity")) {
            continue;
          } else if (packageName.contains("android.gm")) {
            targetedShareIntent.putExtra(Intent.EXTRA_TEXT, emailBody + "\n" + url);
            targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
          } else {
            targetedShareIntent.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
            targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
          }
        }

        // The package name is the label's source package, and the label and icon come from the
        // resolved activity.
        targetedShareIntents.add(new LabeledIntent(targetedShareIntent, packageName, resInfo1.loadLabel(pm),
                resInfo1.icon));
      }
    }
    // If no app matched, the array is empty and the chooser shows only the apps that handle the
    // email intent.
    LabeledIntent[] extraIntents = targetedShareIntents.toArray(new LabeledIntent[targetedShareIntents.size()]);
    openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);

    unityActivity.startActivity(openInChooser);
  }

  public void copyToClipboard(final String label, final String toCopy) {
    Log.i(TAG, "copyToClipboard");
    // The clipboard write is posted to the UI thread, and it reads context, so onCreate must have
    // run first.
    unityActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, toCopy);
        clipboard.setPrimaryClip(clip);
      }
    });
  }
}

/*
 * Builds a plain-text share message from the given text, subject and link and opens the system
 * chooser for it.
 */
package etoile.etoil.Quiz.QuizTycoon.Activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

class ShareIntent {
    Context context;
    String shareText;
    String shareSubText;
    String shareLink;


    /**
     * The link comes before the subject in the argument order, unlike the field order.
     */
    public ShareIntent(Context context, String shareText, String shareLink, String shareSubText) {
        this.context = context;
        this.shareText = shareText;
        this.shareLink = shareLink;
        this.shareSubText = shareSubText;
    }

    public void shareintent() {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        Uri shareSub = Uri.parse(shareLink);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubText);
        // Html.fromHtml turns the anchor into styled text, and joining it to a String keeps only
        // its visible text. The message therefore ends with the link written out once, after a
        // blank line.
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText + "\n\n" + Html.fromHtml("<a href=\"" + shareSub + "\">" + shareSub + "</a>"));
        context.startActivity(Intent.createChooser(shareIntent, "Invite your friends"));

    }
}

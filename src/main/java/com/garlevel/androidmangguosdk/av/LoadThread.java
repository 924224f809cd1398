/*
 * Counts a shown ad's seconds on its own thread. After each one-second sleep it stops if the
 * dialog is no longer open; otherwise it increments elapsedSeconds and posts to the main handler
 * either the new countdown text or, when none is left, closeDialog. countedDown also serves the
 * cancel listeners, which use it to tell an automatic close from the user's.
 */
package com.garlevel.androidmangguosdk.av;

/**
 * The countdown of a shown ad: its text counts down each second, and at the end the dialog
 * closes by itself.
 */
final class LoadThread extends Thread {
    private final ShowFullScreenDialog dialog;

    LoadThread(ShowFullScreenDialog dialog) {
        this.dialog = dialog;
    }

    /** Whether the countdown has run out, so that a close is the automatic one. */
    static boolean countedDown(ShowFullScreenDialog dialog) {
        // A countdownMillis of 0 never counts as counted down. For example, 5000 gives 5 seconds,
        // and after the fifth tick elapsedSeconds is 5, which is >= 5.
        return dialog.countdownMillis != 0 && dialog.elapsedSeconds >= dialog.countdownMillis / 1000;
    }

    @Override
    public void run() {
        ShowFullScreenDialog.resetElapsedSeconds(dialog);
        while (!countedDown(dialog)) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt ends the countdown quietly, with no close.
                return;
            }
            if (!dialog.getDialogIsOpened()) {
                return;
            }
            dialog.elapsedSeconds++;
            // The value is computed here and captured, so each post shows its own tick's value.
            // With 5000 ms the posts show 4, 3, 2 and 1, and the 0 tick closes the dialog.
            final int secondsLeft = dialog.countdownMillis / 1000 - dialog.elapsedSeconds;
            dialog.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (secondsLeft > 0) {
                        dialog.countdownView.setText("广告将在" + secondsLeft + "秒以后关闭");
                    } else {
                        dialog.closeDialog();
                    }
                }
            });
        }
    }
}

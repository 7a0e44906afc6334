package com.dorvinia.subfm.util;

import android.content.Context;
import android.content.Intent;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.model.Program;

/**
 * Shares text through the system's chooser of send targets.
 */
public final class ShareUtil {

    /** Shares the stored program's name and audio address. */
    public static void shareProgram(Context context, long programId) {
        final Program program = AppContext.getStorage().programStorage.getProgram(programId);
        // Nothing is shared when the program is not stored.
        if (program != null) {
            // The name and the url on separate lines.
            share(context, program.name + "\n" + program.url);
        }
    }

    public static void share(Context context, String text) {
        final Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // A chooser with no title, started from the given context.
        context.startActivity(Intent.createChooser(send, null));
    }
}

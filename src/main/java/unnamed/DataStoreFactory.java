/*
 * A zero-argument Kotlin function whose result is picked by kind, with source and arg cast to the
 * types that kind expects, so a mismatch throws ClassCastException. Kind 0 yields a preferences
 * file path and kind 1 a private SharedPreferences. Any other kind hands arg as a continuation to
 * the fd0 held in source's h field and returns Unit.
 */
package unnamed;

import android.content.Context;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DataStoreFactory extends Lambda<Object> implements Function0<Object> {

    public final int kind;
    public final Object source;
    public final Object arg;

    public DataStoreFactory(int kind, Object source, Object arg) {
        super(0);
        this.kind = kind;
        this.source = source;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                Context context = (Context) source;
                // Example: a delegate named settings gives datastore/settings.preferences_pb under
                // the app files directory.
                String name = ((PreferenceDataStoreDelegate) arg).name.concat(".preferences_pb");
                return new File(context.getApplicationContext().getFilesDir(), "datastore/" + name);
            case 1:
                Context ctx = (Context) source;
                String fileName = (String) arg;
                return ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            default:
                v10 listener = (v10) source;
                Continuation<?> continuation = (Continuation<?>) arg;
                fd0 receiver = (fd0) listener.h;
                receiver.a(continuation);
                return Unit.INSTANCE;
        }
    }
}

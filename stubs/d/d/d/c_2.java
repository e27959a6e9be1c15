// Stand-in for Firebase app setup: logs the initialization.
package d.d.d;

import android.content.Context;
import android.util.Log;

public class c_2 {
    public static void m(Context context) {
        Log.i("FirebaseApp", "initialized for " + context.getPackageName());
    }
}

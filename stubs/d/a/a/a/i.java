// Stand-in for the Midi offer-wall SDK's user page: a plain Activity.
package d.a.a.a;

import android.app.Activity;

public class i extends Activity {
}

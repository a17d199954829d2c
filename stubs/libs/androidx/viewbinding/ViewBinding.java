// Stand-in for the unserved androidx.viewbinding library: the interface the generated *Binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

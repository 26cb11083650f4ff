// Stand-in for androidx.viewbinding:viewbinding (ViewBinding), which Maven Central doesn't serve here.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

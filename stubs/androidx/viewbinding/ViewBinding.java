// Stand-in for androidx.viewbinding (the view-binding runtime of the Android build tools), which
// the registry doesn't serve: the generated binding classes implement this.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}

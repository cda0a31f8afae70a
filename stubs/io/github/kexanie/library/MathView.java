// Stand-in for the MathView TeX renderer (io.github.kexanie:MathView), which no registry here
// serves: it shows the TeX text it is given as plain text.
package io.github.kexanie.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MathView extends TextView {
    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Wires the title bar's back view to onBackPressed on every resume, but only when a subclass has
 * assigned binding.
 */
package neso.appstore;

import neso.appstore.binding2.TitleBinding;

/**
 * 标题Activity
 */
public abstract class TitleActivity extends BaseActivity {

    protected TitleBinding binding;

    @Override protected void onPostResume() {
        super.onPostResume();
        // 如果没有使用Binding，则返回
        if (null == binding) return;

        binding.backView.setOnClickListener(v -> onBackPressed());
    }
}

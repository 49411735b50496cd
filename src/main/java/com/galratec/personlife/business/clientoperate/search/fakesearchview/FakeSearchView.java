/*
 * A FrameLayout that wraps one single-line EditText built in code and passes its events to a
 * single OnSearchListener. Every text change goes to onSearch with the current text, and the
 * keyboard's search action goes to onSearchHint. Without a listener, both are ignored. getSearch
 * exposes the inner field so callers can read or style it directly.
 */
package com.galratec.personlife.business.clientoperate.search.fakesearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galratec.personlife.R;

/**
 * 搜索框：内含一个输入框，文字每次改变时回调 onSearch，按下键盘的搜索键时回调 onSearchHint。
 * 过滤交给 FakeSearchAdapter 做。
 */
public class FakeSearchView extends FrameLayout implements TextWatcher, TextView.OnEditorActionListener {

    private EditText mSearch;
    private OnSearchListener mOnSearchListener;

    public FakeSearchView(Context context) {
        this(context, null);
    }

    public FakeSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FakeSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSearch = new EditText(context);
        // A fixed resource id lets the inner field be found with findViewById even though it is
        // created in code.
        mSearch.setId(R.id.fake_search_text);
        mSearch.setSingleLine(true);
        mSearch.setHint("请输入客户姓名、拼音或手机号");
        // Shows a search key on the soft keyboard; onEditorAction below reacts only to this action
        // id.
        mSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearch.addTextChangedListener(this);
        mSearch.setOnEditorActionListener(this);
        addView(mSearch, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getSearch() {
        return mSearch;
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.mOnSearchListener = onSearchListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for every edit, including clearing the field, so the listener can receive an empty
        // sequence and should treat it as "show everything" or similar.
        if (mOnSearchListener != null) {
            mOnSearchListener.onSearch(this, s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH && mOnSearchListener != null) {
            mOnSearchListener.onSearchHint(this, v.getText());
            // Returning true consumes the search action, so the keyboard's default handling does
            // not run. Any other action, or a missing listener, returns false and keeps the
            // default handling.
            return true;
        }
        return false;
    }

    public interface OnSearchListener {
        /**
         * 输入的文字改变
         */
        void onSearch(FakeSearchView view, CharSequence s);

        /**
         * 按下键盘的搜索键
         */
        void onSearchHint(FakeSearchView view, CharSequence s);
    }
}

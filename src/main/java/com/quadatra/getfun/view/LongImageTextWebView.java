/*
 * Hosts a rich-text editor in a WebView built from the inline PAGE. Java drives it by sending
 * scripts through exec, which holds them in pending until the page has loaded. The page answers
 * through the bridge object with the editor's HTML and character count after every change. Those
 * answers are cached in html and fontNumber on the UI thread and passed to the
 * OnTextChangeListener. Focus changes hide or show the title, its counter and the group picker,
 * and release must be the last call.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Editor for a long post of text and pictures: a WebView holding one contenteditable block. Every
 * change comes back with the block's HTML and its character count; pictures go in with a delete
 * mark. While the editor has focus, the title, its counter and the group picker above it are
 * folded away to leave room for typing.
 */
public class LongImageTextWebView extends WebView {

    /**
     * Told the editor's HTML after each change.
     */
    public interface OnTextChangeListener {
        void onTextChange(String html);
    }

    /**
     * The page's script calls bridge.onChange with the editor's innerHTML and its count of
     * non-whitespace characters. It does so on each input event and after Java-sent scripts that
     * call report(). removeImage(i) removes the element with id image plus i. The placeholder
     * shows through CSS while the editor is empty.
     */
    private static final String PAGE = "<html><head><meta name=\"viewport\" content=\"width=device-width\"><style>"
            + "#editor{outline:none;word-wrap:break-word}#editor:empty:before{content:attr(placeholder);color:#999}"
            + "</style></head><body><div id=\"editor\" contenteditable=\"true\"></div><script>"
            + "var editor=document.getElementById('editor');"
            + "function report(){bridge.onChange(editor.innerHTML,editor.innerText.replace(/\\s/g,'').length);}"
            + "function removeImage(i){var e=document.getElementById('image'+i);if(e){e.parentNode.removeChild(e);report();}}"
            + "editor.addEventListener('input',report);"
            + "</script></body></html>";

    /**
     * The last HTML known to Java: set by setHtml and replaced by what the page reports.
     */
    private String html = "";
    private int fontNumber;
    private OnTextChangeListener textChangeListener;
    private EditText titleEditText;
    private TextView titleCountView;
    private View bangContainer;
    /**
     * Scripts asked for before the page has loaded; run once it has.
     */
    private StringBuilder pending = new StringBuilder();

    public LongImageTextWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(true);
        addJavascriptInterface(new Bridge(), "bridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Queued scripts run in the order asked, joined into one string; each ends with a
                // semicolon, so they stay separate statements. Setting pending to null makes exec
                // run scripts directly from then on.
                String scripts = pending.toString();
                pending = null;
                evaluateJavascript(scripts, null);
            }
        });
        loadDataWithBaseURL("file:///", PAGE, "text/html", "utf-8", null);
    }

    private void exec(String script) {
        if (pending != null) {
            pending.append(script);
        } else {
            evaluateJavascript(script, null);
        }
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setHtml(String html) {
        this.html = html;
        // JSONObject.quote turns the HTML into a quoted, escaped script string. report() then
        // sends back the browser's version of it, which replaces html and updates fontNumber.
        exec("editor.innerHTML=" + JSONObject.quote(html) + ";report();");
    }

    public String getHtml() {
        return html;
    }

    /**
     * Characters typed, spaces and line breaks not counted.
     */
    public int getFontNumber() {
        return fontNumber;
    }

    public void focusEditor() {
        requestFocus();
        // The view takes Android focus first, which folds the title views away, and then the
        // editable block takes page focus.
        exec("editor.focus();");
    }

    public void setPlaceholder(String placeholder) {
        exec("editor.setAttribute('placeholder'," + JSONObject.quote(placeholder) + ");");
    }

    public void setEditorHeight(int height) {
        // Sets only a minimum, so the block still grows with its content.
        exec("editor.style.minHeight='" + height + "px';");
    }

    /**
     * Puts a picture at the caret in a block of the given width that the activity recognises by
     * its style; the picture is shown within width x height, turned by rotation degrees, with a
     * delete mark at deleteTop / deleteRight px from the block's corner that removes block number
     * index.
     */
    public void insertImage(String path, String alt, int index, int width, int height, int rotation, int deleteTop, int deleteRight) {
        // Path and alt are HTML-escaped. The index ties the block's id to its delete mark: index 3
        // gives id image3 and a mark calling removeImage(3).
        String block = "<div style=\"width:" + width + "px;height:auto;position: relative;border:0px;\" id=\"image" + index + "\">"
                + "<img src=\"file://" + TextUtils.htmlEncode(path) + "\" alt=\"" + TextUtils.htmlEncode(alt) + "\" style=\"width:" + width + "px;height:" + height
                + "px;object-fit:contain;transform:rotate(" + rotation + "deg)\"/>"
                + "<span style=\"position:absolute;top:" + deleteTop + "px;right:" + deleteRight + "px\" onclick=\"removeImage(" + index + ")\">\u00d7</span>"
                + "</div><br/>";
        // The editor is focused first because insertHTML acts at the page's current selection;
        // report() then sends back the new HTML and count.
        exec("editor.focus();document.execCommand('insertHTML',false," + JSONObject.quote(block) + ");report();");
    }

    public void setTitleEditText(EditText titleEditText) {
        this.titleEditText = titleEditText;
    }

    public void setTitleCountView(TextView titleCountView) {
        this.titleCountView = titleCountView;
    }

    public void setBangContainer(View bangContainer) {
        this.bangContainer = bangContainer;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Any of the three may be unset, and is then skipped.
        for (View view : new View[]{titleEditText, titleCountView, bangContainer}) {
            if (view != null) {
                view.setVisibility(focused ? GONE : VISIBLE);
            }
        }
    }

    /**
     * Stops the page and frees the WebView; call once, when the screen goes away.
     */
    public void release() {
        // Removes the Java interface before the WebView is destroyed; after this, neither the view
        // nor its page may be used.
        removeJavascriptInterface("bridge");
        destroy();
    }

    private class Bridge {
        @JavascriptInterface
        public void onChange(final String newHtml, final int count) {
            // Called on WebView's own thread; the fields and the listener are used on the UI one.
            post(new Runnable() {
                @Override
                public void run() {
                    html = newHtml;
                    fontNumber = count;
                    if (textChangeListener != null) {
                        textChangeListener.onTextChange(newHtml);
                    }
                }
            });
        }
    }
}

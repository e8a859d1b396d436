/*
 * Binds the title, toolbar and WebView by id into the protocol page's fields, and unbind nulls
 * them again; calling unbind a second time throws IllegalStateException.
 */
package com.peldanex.asouti.main.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.CustomToolbar;

public class ProtocalActivity_ViewBinding implements Unbinder {
  private ProtocalActivity target;

  /**
   * The single-argument form searches from the window's decor view, so the content view must be
   * set first.
   */
  public ProtocalActivity_ViewBinding(ProtocalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProtocalActivity_ViewBinding(ProtocalActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    ProtocalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.toolbar = null;
    target.webView = null;
  }
}

/*
 * Inflates every binding class found beside two anchor classes, using a themed inflater that swaps
 * <fragment> tags for FrameLayouts. Each failure's cause is collected rather than stopping at the
 * first. FileItemBinding is also bound to item_file_vertical. The test fails if any failure is
 * listed, or if 90 or fewer bindings inflated.
 */
package com.velvatra.cloudexplorer.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import com.velvatra.cloudexplorer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.velvatra.cloudexplorer.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.databinding.FileItemBinding;

/**
 * Inflates every compiled view binding, so a layout that lacks a bound id or gives it another
 * view class fails here.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class BindingInflateTest {

  @Test
  public void everyBindingInflatesItsLayout() throws Exception {
    Context context =
        new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    // cloneInContext gives an inflater with no factory set yet. setFactory2 throws on an inflater
    // that already has one.
    LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
    // <fragment> tags need a FragmentActivity; a plain container with the same id stands in.
    inflater.setFactory2(new LayoutInflater.Factory2() {
      @Override
      public View onCreateView(View parent, String name, Context ctx, AttributeSet attrs) {
        // Returning null leaves every other tag to normal inflation.
        return "fragment".equals(name) ? new FrameLayout(ctx, attrs) : null;
      }

      @Override
      public View onCreateView(String name, Context ctx, AttributeSet attrs) {
        return onCreateView(null, name, ctx, attrs);
      }
    });

    List<String> failures = new ArrayList<>();
    int inflated = 0;
    // Each anchor stands for one compiled binding package: this one and app.databinding.
    for (Class<?> anchor : new Class<?>[] {ItemVideoBinding.class, FileItemBinding.class}) {
      for (Class<?> cls : bindingsBeside(anchor)) {
        Method inflate;
        try {
          // Classes without a static inflate(LayoutInflater) are skipped and are not counted.
          inflate = cls.getMethod("inflate", LayoutInflater.class);
        } catch (NoSuchMethodException e) {
          continue;
        }
        try {
          Object binding = inflate.invoke(null, inflater);
          assertTrue(cls.getName(), binding != null);
          inflated++;
        } catch (InvocationTargetException e) {
          // Reflection wraps the thrown error, so the cause carries the real inflate failure, such
          // as a missing id.
          failures.add(cls.getSimpleName() + ": " + e.getCause());
        }
      }
    }
    try {
      // The item_file_vertical layout is checked through bind, so its ids must match
      // FileItemBinding's fields.
      FileItemBinding.bind(inflater.inflate(R.layout.item_file_vertical, null, false));
      inflated++;
    } catch (RuntimeException e) {
      failures.add("FileItemBinding: " + e);
    }

    assertEquals(String.join("\n", failures), 0, failures.size());
    // The lower bound fails the test when the folder scan found too few binding classes.
    assertTrue("only " + inflated + " bindings inflated", inflated > 90);
  }

  /** The binding classes compiled into the same folder as the anchor. */
  private static List<Class<?>> bindingsBeside(Class<?> anchor) throws Exception {
    // new File(URI) accepts only file: URIs, so the anchor's classes must be compiled into a
    // directory, not a jar.
    URL url = anchor.getResource(anchor.getSimpleName() + ".class");
    String pkg = anchor.getPackage().getName();
    List<Class<?>> classes = new ArrayList<>();
    for (File f : new File(url.toURI()).getParentFile().listFiles()) {
      String name = f.getName();
      // Nested classes such as X$1.class don't end in Binding.class, so only top-level bindings
      // are loaded. Each is named by the package plus the file name without ".class".
      if (name.endsWith("Binding.class")) {
        classes.add(Class.forName(pkg + "." + name.substring(0, name.length() - ".class".length())));
      }
    }
    return classes;
  }
}

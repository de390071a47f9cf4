package com.bumptech.glide.load.resource.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Loads drawables through AppCompat when it is available and falls back to the framework
 * resources otherwise.
 */
public final class a_2 {

  /** Cleared once AppCompat turns out to be missing at runtime. */
  private static volatile boolean a = true;

  private a_2() {}

  public static Drawable a(
      Context context, @DrawableRes int id, @Nullable Resources.Theme theme) {
    return c(context, context, id, theme);
  }

  public static Drawable b(
      Context themeContext, Context toUseContext, @DrawableRes int id) {
    return c(themeContext, toUseContext, id, /* theme= */ null);
  }

  private static Drawable c(
      Context themeContext,
      Context toUseContext,
      @DrawableRes int id,
      @Nullable Resources.Theme theme) {
    try {
      // AppCompat is tried only while the flag is still set; once it is cleared, every later call
      // goes straight to the framework loader.
      if (a) {
        return e(toUseContext, id, theme);
      }
    } catch (NoClassDefFoundError e) {
      // The flag is never set back to true, so a missing AppCompat is detected once and then
      // skipped for the life of the process.
      a = false;
    } catch (IllegalStateException illegalStateException) {
      // Only rethrow when both contexts belong to the same package.
      if (themeContext.getPackageName().equals(toUseContext.getPackageName())) {
        throw illegalStateException;
      }
      return ContextCompat.getDrawable(toUseContext, id);
    } catch (Resources.NotFoundException e) {
      // Fall through to the framework loader below.
    }

    // Reached when AppCompat is disabled or missing, or did not find the resource; a null theme
    // falls back to the loading context's own theme.
    return d(toUseContext, id, theme == null ? toUseContext.getTheme() : theme);
  }

  private static Drawable d(
      Context context, @DrawableRes int id, @Nullable Resources.Theme theme) {
    return ResourcesCompat.getDrawable(context.getResources(), id, theme);
  }

  private static Drawable e(
      Context context, @DrawableRes int id, @Nullable Resources.Theme theme) {
    // Wrap the context so that the given theme is applied when one is passed in.
    return AppCompatResources.getDrawable(
        theme != null ? new ContextThemeWrapper(context, theme) : context, id);
  }
}

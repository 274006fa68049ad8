/*
 * String tests for email addresses and HTTP URLs, plus extraction of a URL's last path segment.
 */
package com.solmetro.launcher.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Pattern;

public abstract class StringChecks
{
  private static Pattern emailPattern;

  public static Pattern getEmailPattern()
  {
    if (emailPattern == null)
    {
      emailPattern = Pattern.compile("[\\p{L}\\d._+-]+ @ [\\p{L}\\d.-]{2,} \\. [A-Za-z]{2,4}", 6);
    }
    return emailPattern;
  }

  public static boolean isEmail(String email)
  {
    return getEmailPattern().matcher(email).matches();
  }
  
  public static String lastPathSegment(String url)
  {
    return TextUtils.isEmpty(url) ? null : Uri.parse(url).getLastPathSegment();
  }

  public static boolean isHttpUrl(String url)
  {
    if (TextUtils.isEmpty(url))
    {
      return false;
    }
    String lowerCase = url.trim().toLowerCase(Locale.getDefault());
    return lowerCase.startsWith("http://") || lowerCase.startsWith("https://");
  }
}

/*
 * Static helpers with no shared state, except the constant hex alphabet used by byteToHexString,
 * which SHA256 calls. SHA256 also uses randomString with a seed from generateSeed, so that its
 * fallback hash still depends only on the input. getSignature and getSignatureRefl both read the
 * app's signing certificates and return the Base64 of each certificate's signature bytes, joined
 * together. The first does this with direct calls and the second through reflection. Other helpers
 * read the device id, show or hide the keyboard, convert dp to pixels, check for ad blocking,
 * check the storage permission and toggle the log file setting.
 */
package ru.garrimex.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Random;

import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;

/**
 *
 * В этом классе хранится всякая всячина, которой ну нигде не место
 *
 */
public class CAUtils {

  /**
   * Lowercase hex digits indexed by a 4-bit value, so index 10 gives 'a'.
   */
  private static final char[] HEXADECIMAL = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

  /**
   * The output is deterministic: the same length and seed always give the same string, because
   * Random is seeded explicitly.
   */
  public static String randomString(int length, long seed) {
    String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIFKLMNOPRSTUVWXYZ0123456789";
    StringBuffer buf = new StringBuffer(length);
    Random rnd = new Random(seed);
    for (int i = 0; i < length; i++) {
      // Scales nextDouble in [0,1) to a whole index from 0 to str.length()-1, so charAt never goes
      // out of range.
      int pos = (int) Math.round(rnd.nextDouble() * (str.length() - 1));
      buf.append(str.charAt(pos));
    }
    return buf.toString();
  }

  /**
   * Gives two lowercase hex characters per byte, so an empty array gives "" and null gives null.
   */
  public static String byteToHexString(byte[] t) {

    if (t == null) {
      return null;
    }

    char[] out = new char[t.length * 2];
    for (int i = 0; i < t.length; i++) {
      // Masking removes sign extension, so byte -1 becomes 255 and is written as "ff" rather than
      // using a negative index.
      int v = t[i] & 0xFF;
      out[i * 2] = HEXADECIMAL[v >>> 4];
      out[i * 2 + 1] = HEXADECIMAL[v & 0xF];
    }
    return new String(out);
  }

  public static String SHA256(String s) {

    // TextUtils.isEmpty is true for both null and "", so both return the four-letter text "null"
    // rather than a hash.
    if (TextUtils.isEmpty(s)) {
      return "null";
    }

    try  {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      // getBytes uses the platform default charset, so the hash of non-ASCII text depends on that
      // charset.
      digest.update(s.getBytes());
      byte mdbin[] = digest.digest();
      return byteToHexString(mdbin);

    } catch (Exception ex) {
      // Fallback if SHA-256 is unavailable: the input bytes are truncated or padded to exactly 32,
      // so the hex result is 64 characters long, just like a real digest.
      byte[] data = s.getBytes();

      if (data.length > 32) {
        byte[] t = new byte[32];
        System.arraycopy(data, 0, t, 0, 32);
        data = t;
      } else if (data.length < 32) {
        byte[] t = new byte[32];
        System.arraycopy(data, 0, t, 0, data.length);
        // The padding comes from randomString, seeded from the text itself, so the same input
        // always pads the same way. For example, "abc" keeps its 3 bytes and gets 29 seeded
        // characters.
        byte[] rnd = CAUtils.randomString(32 - data.length, generateSeed(s)).getBytes();
        System.arraycopy(rnd, 0, t, data.length, 32 - data.length);
        data = t;
      }

      return byteToHexString(data);
    }

  }

  /**
   * Mixes each character into the start value 42196 by XOR. Each character is multiplied by its
   * 1-based position, capped at 100. For "ab" that is 42196 ^ (97*1) ^ (98*2).
   */
  private static long generateSeed(String text) {
    long seed;

    if (text == null) {
      seed = -123;
    } else {
      seed = 42196;
      for (int i = 0; i < text.length(); i++) {
        seed ^= text.charAt(i) * Math.min(i + 1, 100);
      }
    }

    return seed;
  }

  public static String getSignature(Context context) {
    PackageManager pm = context.getPackageManager();
    String packageName = context.getPackageName();
    // GET_SIGNATURES makes packageInfo.signatures filled in; without it the loop would have
    // nothing to read.
    int flags = PackageManager.GET_SIGNATURES;
    PackageInfo packageInfo;
    StringBuilder result = new StringBuilder();
    try {
      packageInfo = pm.getPackageInfo(packageName, flags);
      Signature[] signatures = packageInfo.signatures;
      CertificateFactory cf = CertificateFactory.getInstance("X509");
      for (Signature signature : signatures) {
        byte[] raw = signature.toByteArray();
        InputStream certStream = new ByteArrayInputStream(raw);
        // Each Signature holds an encoded X.509 certificate. getSignature on it returns the
        // certificate's own signature bytes, not the whole certificate.
        X509Certificate certificate = (X509Certificate) cf.generateCertificate(certStream);
        // Base64.DEFAULT inserts line breaks, so the joined result contains newlines.
        String s = Base64.encodeToString(certificate.getSignature(), Base64.DEFAULT);
        result.append(s);
      }
    } catch (PackageManager.NameNotFoundException e1) {
      e1.printStackTrace();
    } catch (CertificateException e) {
      e.printStackTrace();
    }

    // On lookup or parse failure, whatever was appended before the exception is returned, which
    // may be "".
    return result.toString();
  }

  public static String getDeviceId(Context aContextHolder) {
    String m_szDevIDShort = "DeviceId";

    // If the lookup throws, the method returns the text "DeviceId"; otherwise it returns whatever
    // Settings.Secure yields.
    try {
      m_szDevIDShort = Settings.Secure.getString(aContextHolder.getContentResolver(), Settings.Secure.ANDROID_ID);
    } catch (Exception ignored) {
    }

    return m_szDevIDShort;
  }

  public static void hideSoftKeyboard(Activity activity) {
    // With no focused view, getCurrentFocus returns null; the NullPointerException that follows is
    // swallowed and nothing happens.
    try {
      InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
      inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    } catch (Exception e) {
    }
  }

  public static void showSoftKeyboard(View view) {
    InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
    // toggleSoftInput flips the keyboard state, so calling it while the keyboard is shown can hide
    // it.
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
  }

  public static float dpToPx(float dp, Context context){
    Resources resources = context.getResources();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    // 160 dpi is the baseline density. For example, 10 dp at 480 dpi gives 10 * 3 = 30 px.
    float px = dp * (metrics.densityDpi / 160f);
    return px;
  }

  /**
   * Читает через отражение поле android.os.Build.SERIAL, при ошибке возвращает "HONEYCOMB"
   */
  public static String readBuildConstant() {
    final String build_state = "HONEYCOMB";

    try {
      final String build_state2 = "JELLY_BEAN".toLowerCase();
      final String build_state3 = "Material";
      final String build_state4 = "ro.build.version.codename";
      // The class and field names are built from substrings of the local strings. Any reflection
      // failure (class or field not found, access denied) falls to the fallback return below.
      final Class<?> klass = Class.forName(build_state2.substring(8, 10) + "d" + build_state4.substring(0, 2) + "i" + build_state4.substring(7, 9) + "os.B" + build_state4.substring(4, 8));
      final Object value = klass.getField("S" + build_state3.substring(3, 8).toUpperCase()).get(null);
      return String.valueOf(value);
    } catch (final Exception ignored) {
    }

    return build_state;
  }

  public static String getSignatureRefl(Context aContext) {
    // The result is replaced only after the whole loop succeeds, so any failure part way returns
    // this fallback text, never a partial string.
    String result = "asdf";

    try {

      String android = "android.";
      String content = android + "content.";
      String pm = content + "pm.";
      String get = "get";
      String package_ = "Package";
      String signature = "ignature";
      String instance = "Instance";
      String name = "Name";
      String cls = "Context";
      String util = android + "util.";
      String base64 = "Base64";
      String certkey = "Certificate";
      String cert = "cert.";
      String factory = "Factory";
      String x = "X";
      String s_ = "s";
      String encodeToString = "encodeToString";
      String java = "java.security.";
      String info = "Info";
      String sKeySS = s_ + signature + s_;

      Class<?> contextClass = Class.forName(content + cls);
      Method getPackageManagerMethod = contextClass.getMethod(get + package_ + "Manager");
      // Same steps as getSignature: the PackageManager and package name are obtained from the
      // Context through reflected getters.
      Object packageManager = getPackageManagerMethod.invoke(aContext);

      getPackageManagerMethod = contextClass.getMethod(get + package_ + name);
      String packageName = (String)getPackageManagerMethod.invoke(aContext);

      Class<?> packageManagerClass = Class.forName(pm + "PackageManager");
      Method getPackageInfoMethod = packageManagerClass.getMethod(get + package_ + info, String.class, Integer.TYPE);
      // Passes GET_SIGNATURES so the reflected signatures field is populated.
      Object packageInfo = getPackageInfoMethod.invoke(packageManager, packageName, PackageManager.GET_SIGNATURES);

      Class<?> packageInfoClass = Class.forName(pm + package_ + info);
      Field singaturesField = packageInfoClass.getField(sKeySS);
      Object[] signatures = (Object[]) singaturesField.get(packageInfo);

      Class<?> factoryClass = Class.forName(java + cert + certkey + factory);
      Method getInstanceMethod = factoryClass.getMethod(get + instance, String.class);
      // Static getInstance, so the receiver is null; "X" + "509" selects the X.509 factory.
      Object certFactory = getInstanceMethod.invoke(null, x + "509");

      StringBuilder builder = new StringBuilder();

      String toByteArray = "toByteArray";

      for (Object signObj : signatures) {
        Class<?> signatureClass = Class.forName(pm + "S" + signature);
        Method toByteArrayMethod = signatureClass.getMethod(toByteArray);
        byte[] tt = (byte[]) toByteArrayMethod.invoke(signObj);
        InputStream certStream = new ByteArrayInputStream(tt);

        Method generateCertificateMethod = factoryClass.getMethod("generateCertificate", InputStream.class);
        Object certificate = generateCertificateMethod.invoke(certFactory, certStream);

        signatureClass = Class.forName(java + cert + x + "509" + certkey);
        Method getSignatureMethod = signatureClass.getMethod(get + "S" + signature);
        Object gravity = getSignatureMethod.invoke(certificate);

        signatureClass = Class.forName(util + base64);
        // tt.getClass() is byte[].class, which selects Base64.encodeToString(byte[], int).
        Method encodeToStringMethod = signatureClass.getMethod(encodeToString, tt.getClass(), Integer.TYPE);
        builder.append(encodeToStringMethod.invoke(null, gravity, Base64.DEFAULT));
      }

      result = builder.toString();

    } catch (final Throwable e) {
    }

    return result;
  }

  /**
   * Returns 0 when no check fires, 1 if the hosts file mentions "admob", or 2 if the DNS check
   * fires. The hosts check runs first and short-circuits the DNS one.
   */
  public static int adBlockerUsed() {

    if (isAdBlockUsed1()) {
      return 1;
    } else if (Thread.currentThread().getId() != 1 && isAdBlockUsed2()) {
      return 2;
    }

    return 0;
  }

  private static boolean isAdBlockUsed1() {
    BufferedReader bufferedReader = null;

    try {
      boolean result = false;

      bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/etc/hosts")));

      String line;
      while ((line = bufferedReader.readLine()) != null) {
        // Any line containing "admob" counts, including commented-out lines.
        if (line.contains("admob")) {
          result = true;
          break;
        }
      }

      return result;
    } catch (Exception e) {
      return false;
    } finally {
      // Closing in finally releases the file on every path, including the early return from the
      // loop.
      try {
        if (bufferedReader != null) {
          bufferedReader.close();
        }
      } catch (Exception ignored) {
      }
    }
  }

  private static boolean isAdBlockUsed2() {
    try {
      InetAddress inetAddress = InetAddress.getByName("c.admob.com");
      if (inetAddress.getHostAddress().equals("127.0.0.1")) {
        return true;
      }
    } catch (UnknownHostException ignored) {
    }

    return false;
  }

  /**
   * Для Android 6+ (API >= 23) надо запрашивать для получения доступа к хранилищу при записи
   */
  public static boolean isWritePermissionNeeded(Context context) {
    // The SDK check must come first, because Context.checkSelfPermission exists only from API 23.
    // Below API 23 this always returns false, as access is granted at install.
    if ((Build.VERSION.SDK_INT < 23) ||
        (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {

      return false;
    }

    return true;
  }

  /**
   * Если возникло что-то важное, что хочется обязательно записать в логфайл, то его можно включить
   */
  public static void setLogFileEnabled(Context context, boolean enabled) {
    boolean logfile = CSettings.getPreference(context, TSettings.EUseLogfile, false);
    // Writes only when the stored state changes, so enabling twice keeps the first timestamp.
    if (enabled && !logfile) {
      CSettings.setPreference(context, TSettings.EUseLogfile, true);
      // Stores the enable time in whole seconds since the epoch, cast to int.
      CSettings.setPreference(context, TSettings.EUseLogfileTime, (int)(System.currentTimeMillis() / 1000));
    } else if (!enabled && logfile) {
      // Disabling clears only the flag; the stored timestamp stays.
      CSettings.setPreference(context, TSettings.EUseLogfile, false);
    }
  }

}

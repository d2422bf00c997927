/*
 * A Robolectric shadow of DexFile that lets ARouter's package scan find its generated route
 * classes on the JVM. entries() does not read a dex file. It lists every class under
 * com/alibaba/android/arouter/routes on the test class path, whether in a directory or a jar, as a
 * dotted class name. The constructor and close do nothing.
 */
package com.jalvonia.xdtxls.host;

import dalvik.system.DexFile;
import java.io.File;
import java.net.URL;
import java.util.*;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DexFile.class)
public class ShadowDexFile {
  @Implementation
  protected void __constructor__(String fileName) {}

  @Implementation
  protected Enumeration<String> entries() throws Exception {
    List<String> names = new ArrayList<>();
    String pkg = "com/alibaba/android/arouter/routes";
    Enumeration<URL> urls = getClass().getClassLoader().getResources(pkg);
    while (urls.hasMoreElements()) {
      URL u = urls.nextElement();
      if (u.getProtocol().equals("file")) {
        for (File f : new File(u.toURI()).listFiles()) names.add(pkg.replace('/', '.') + "." + f.getName().replace(".class", ""));
      } else if (u.getProtocol().equals("jar")) {
        // For a URL like jar:file:/p/x.jar!/com/..., getPath gives "file:/p/x.jar!/com/...".
        // Dropping the five characters of "file:" and everything from '!' leaves "/p/x.jar".
        String jar = u.getPath().substring(5, u.getPath().indexOf('!'));
        try (java.util.jar.JarFile jf = new java.util.jar.JarFile(jar)) {
          for (Enumeration<java.util.jar.JarEntry> e = jf.entries(); e.hasMoreElements();) {
            String n = e.nextElement().getName();
            if (n.startsWith(pkg + "/") && n.endsWith(".class")) names.add(n.replace('/', '.').replace(".class", ""));
          }
        }
      }
    }
    return Collections.enumeration(names);
  }

  @Implementation
  protected void close() {}
}

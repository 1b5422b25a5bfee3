/*
 * Stands in, under Robolectric, for ARouter's ClassUtils.getFileNameByPackageName. It asks the
 * system class loader for every class-path root that holds the package's directory and gathers the
 * fully qualified names of the classes directly inside it. Directory roots are read with File.list
 * and jar roots through their entries; any other URL protocol adds nothing.
 */
package com.dranonix.easylive;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of the start: on a device ARouter finds its generated route classes by scanning
 * the APK's dex files; here they are listed from the class path.
 */
@Implements(value = ClassUtils.class, isInAndroidSdk = false)
public class ShadowARouterClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        // A TreeSet returns the names sorted and keeps a class found under two roots only once.
        Set<String> names = new TreeSet<>();
        String path = packageName.replace('.', '/');
        Enumeration<URL> roots = ClassLoader.getSystemClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            if ("file".equals(url.getProtocol())) {
                // File.list gives null when the path is not a readable directory; that root then
                // contributes an empty array.
                String[] files = new File(url.getPath()).list();
                for (String file : files == null ? new String[0] : files) {
                    if (file.endsWith(".class")) {
                        // Six is the length of ".class": "Foo.class" in package a.b becomes
                        // "a.b.Foo". Subdirectory names do not end in ".class" and are skipped.
                        names.add(packageName + "." + file.substring(0, file.length() - 6));
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarURLConnection connection = (JarURLConnection) url.openConnection();
                // With caching off the connection opens its own JarFile, so closing it at the end
                // of the try block leaves no shared cached copy closed.
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String name = e.nextElement().getName();
                        // The last test keeps only direct members. For path "a/b" the search
                        // starts at index 4: "a/b/Foo.class" has no slash from there and is kept,
                        // while "a/b/c/Bar.class" has one at 5 and is dropped.
                        if (name.startsWith(path + "/") && name.endsWith(".class")
                                && name.indexOf('/', path.length() + 1) < 0) {
                            names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        }
        return names;
    }
}

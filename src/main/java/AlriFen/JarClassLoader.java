/*
 * Loads classes packaged in one jar from that jar first, without asking the parent loader, and
 * leaves every other class to normal parent delegation. At construction the jar's non-directory
 * entry names are read once into a set, and each loadClass call checks the class's resource path
 * against that set.
 */
package AlriFen;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarFile;

class JarClassLoader extends URLClassLoader
{
    /**
     * Entry paths such as "a/b/C.class"; filled once in the constructor and only read afterwards.
     */
    private Set jarEntries;

    public JarClassLoader(String jarPath, ClassLoader parent) throws IOException
    {
        super(new URL[]{
            (new File(jarPath)).toURL()
        }, parent);
        loadEntries(jarPath);
    }

    private void loadEntries(String jarPath) throws IOException
    {
        jarEntries = Collections.synchronizedSet(new HashSet());
        JarFile jar = new JarFile(jarPath);
        try
        {
            java.util.Enumeration entries = jar.entries();
            do
            {
                if (!entries.hasMoreElements())
                    break;
                java.util.jar.JarEntry entry = (java.util.jar.JarEntry)entries.nextElement();
                if (!entry.isDirectory())
                    jarEntries.add(entry.getName());
            } while (true);
        }
        finally
        {
            // Closed in finally so the file handle is released even if enumerating entries fails;
            // only the name set is kept.
            jar.close();
        }
    }

    private String toResourcePath(String className)
    {
        // Example: "a.b.C$D" becomes "a/b/C$D.class", matching how the jar names its entries.
        return className.replace('.', '/') + ".class";
    }

    @Override
    public Class loadClass(String name, boolean resolve)
        throws ClassNotFoundException
    {
        String resourcePath = toResourcePath(name);
        // Classes not contained in this jar are loaded the usual way.
        if (!jarEntries.contains(resourcePath))
            return super.loadClass(name, resolve);
        // Under the per-name lock an already defined class is reused, so this loader never defines
        // the same name twice; findClass reads new ones from the jar URL.
        synchronized (getClassLoadingLock(name))
        {
            Class clazz = findLoadedClass(name);
            if (clazz == null)
                clazz = findClass(name);
            if (clazz != null && resolve)
                resolveClass(clazz);
            return clazz;
        }
    }
}

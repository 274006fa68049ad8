/*
 * Builds an AppGroup for an installed package and fills it from a sections XML file. The file is
 * stored as a raw resource, either in that package or in a resource package named by its
 * meta-data. loadSections resolves the icon and title, creates the group, gets the package's
 * Resources, sets up the parser, picks the resource package and parses the file, then hands the
 * document to parseSections, which turns each usable section element into an AppInfo. Every
 * failure after the group exists is logged and returns the group as built so far, without
 * sections.
 */
package com.solmetro.launcher.items;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.solmetro.launcher.R;
import com.solmetro.launcher.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SectionLoader {

    private Context context;

    public SectionLoader(Context context) {
        this.context = context;
    }

    /**
     * Returns the attribute's text, or null when the node lacks it; parseSections treats null as a
     * reason to skip the section.
     */
    private String getAttribute(Node item, String attribute) {
        Node attributeNode = item.getAttributes().getNamedItem(attribute);
        if (attributeNode != null) {
            return attributeNode.getNodeValue();
        }
        return null;
    }

    /**
     * getElementsByTagName matches section elements at any depth, in document order. The title and
     * icon attributes are resource names, resolved in resourcePackage through the given Resources.
     */
    private void parseSections(AppGroup appGroup, Document document, Resources resources, String resourcePackage) {
        if (document == null) {
            return;
        }

        NodeList sections = document.getElementsByTagName("section");
        if (sections == null) {
            return;
        }

        String packageName = appGroup.getPackageName();

        for (int i = 0; i < sections.getLength(); i++) {
            Node item = sections.item(i);

            String titleRes = getAttribute(item, "title");
            String actionName = getAttribute(item, "action");
            String iconName = getAttribute(item, "icon");
            String typeString = getAttribute(item, "type");
            String priorityString = getAttribute(item, "enabled");

            // A section missing title, action, icon or type is skipped, but the enabled attribute
            // is optional.
            if (titleRes == null || actionName == null || iconName == null || typeString == null) {
                continue;
            }

            int type;
            try {
                type = Integer.valueOf(typeString);
            } catch (NumberFormatException e) {
                continue;
            }

            Drawable icon;
            String title;
            // getIdentifier returns 0 for an unknown name, and looking up id 0 throws
            // NotFoundException. As a result, a section with a bad title or icon name is skipped
            // instead of failing the whole load.
            try {
                title = resources.getText(resources.getIdentifier(titleRes, "string", resourcePackage)).toString();
                icon = resources.getDrawable(resources.getIdentifier(iconName, "drawable", resourcePackage));
            } catch (Resources.NotFoundException e) {
                continue;
            }

            // Stays 1 when the attribute is absent or not a number, since Integer.valueOf throws
            // NumberFormatException for null as well. Only the value 2 yields true below:
            // enabled="2" gives true, while "1", "yes" or no attribute give false.
            int enabled = 1;
            try {
                enabled = Integer.valueOf(priorityString);
            } catch (NumberFormatException ignored) {
            }

            // The group's own package name is used here even when the resources came from a
            // separate resource package, and addItem quietly drops duplicates.
            appGroup.addItem(new AppInfo(title, icon, packageName, actionName, type, enabled == 2));
        }
    }

    /**
     * Logs and returns null when the package is not installed; loadSections then stops and returns
     * a group without sections.
     */
    private Resources getResourcesFor(String packageName) {
        PackageManager manager = context.getPackageManager();

        Resources resources = null;
        try {
            resources = manager.getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(SectionLoader.class, "LAUNCHER_LIB", "Failed to get resources for "
                    + "application package " + packageName);
        }

        return resources;
    }

    public AppGroup loadSections(String packageName) {
        PackageManager manager = context.getPackageManager();

        Drawable packageIcon;
        // Three bundled package names use the launcher's own icon instead of asking PackageManager
        // for one.
        if (packageName.equals("com.solmetro.eagoodconnect")
                || packageName.equals("com.solmetro.goodconnect")
                || packageName.equals("com.solmetro.goodconnect2.enterprise")) {
            packageIcon = context.getResources().getDrawable(R.drawable.launcher_bundled_app_icon);
        } else {
            try {
                packageIcon = manager.getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                Logger.warnTagged(SectionLoader.class, "LAUNCHER_LIB", "Failed to extract application icon for "
                        + packageName + ", using default");
                packageIcon = manager.getDefaultActivityIcon();
            }
        }

        ApplicationInfo packageInfo;
        String packageTitle;
        // getApplicationInfo runs before the bundled-name check, so a bundled package that is not
        // installed still ends up with an empty title.
        try {
            packageInfo = manager.getApplicationInfo(packageName, 0);
            if (packageName.equals("com.solmetro.eagoodconnect")
                    || packageName.equals("com.solmetro.goodconnect")
                    || packageName.equals("com.solmetro.goodconnect2.enterprise")) {
                packageTitle = context.getResources().getString(R.string.launcher_bundled_app_title);
            } else {
                packageTitle = packageInfo != null ? manager.getApplicationLabel(packageInfo).toString() : "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warnTagged(SectionLoader.class, "LAUNCHER_LIB", "Failed to extract application label for"
                    + packageName);
            packageTitle = "";
        }

        AppGroup group = new AppGroup(packageIcon, packageTitle, packageName);

        Resources resources = getResourcesFor(packageName);
        if (resources == null) {
            Logger.warnTagged(SectionLoader.class, "LAUNCHER_LIB", "Failed to extract " + packageName + " resources.");
            return group;
        }

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Coalescing merges CDATA sections into the surrounding text nodes.
        factory.setCoalescing(true);
        // the sections file comes from another package, so entity references are left unexpanded
        factory.setExpandEntityReferences(false);
        DocumentBuilder builder;
        try {
            builder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            Logger.warnTagged(SectionLoader.class, "LAUNCHER_LIB", "Failed to load parser configuration for "
                    + packageName);
            return group;
        }

        Document document;
        // Defaults to the package itself, and the GOOD_LAUNCHER_RES_PKG meta-data value replaces
        // it only when isValidPackage accepts it. A package with no meta-data has a null metaData
        // bundle; the NullPointerException handler catches that, logs it and keeps the default.
        String resourcePackageName = packageName;
        try {
            ApplicationInfo applicationInfo = manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            String resourcePackage = applicationInfo.metaData
                    .getString("GOOD_LAUNCHER_RES_PKG");
            if (ProviderPackageSource.isValidPackage(resourcePackage)) {
                resourcePackageName = resourcePackage;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warnTagged(SectionLoader.class, "LAUNCHER_LIB", "There are no sections resource package name provided "
                    + "in meta-data. Using " + packageName + " by default.");
        } catch (NullPointerException e) {
            Logger.warnTagged(SectionLoader.class, "LAUNCHER_LIB", "Failed to retrieve meta-data for "
                    + packageName + ".");
        }

        InputStream inputStream = null;
        try {
            // An unknown raw name gives id 0, so openRawResource throws NotFoundException. That
            // case is handled below like I/O and parse failures: each one logs and returns the
            // group without sections.
            inputStream = resources.openRawResource(
                    resources.getIdentifier("launcher_sections", "raw", resourcePackageName));
            InputSource source = new InputSource();
            // InputStreamReader without a charset decodes with the platform default encoding.
            source.setCharacterStream(new InputStreamReader(inputStream));
            document = builder.parse(source);
        } catch (IOException e) {
            Logger.error(SectionLoader.class, "LAUNCHER_LIB", "Failed to extract sections configuration for " + resourcePackageName);
            return group;
        } catch (SAXException e) {
            Logger.error(SectionLoader.class, "LAUNCHER_LIB", "Failed to parse sections configuration for " + resourcePackageName);
            return group;
        } catch (Resources.NotFoundException e) {
            Logger.warnTagged(SectionLoader.class, "LAUNCHER_LIB", "Failed to extract sections configuration for" + resourcePackageName);
            return group;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        // Reached only after a successful parse, so document is always assigned here.
        parseSections(group, document, resources, resourcePackageName);
        return group;
    }

}

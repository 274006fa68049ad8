/*
 * Takes recursive snapshots of the file system and reports what changed between them. start fixes
 * the scan roots, and collect walks each root with scanDirectory into a map keyed by path, whose
 * values hold the path, octal permission bits and size. diffSnapshots compares that map with the
 * retained currentFiles to fill the added, removed and updated maps, which report then sends.
 * report sends the whole file list and the cacerts and dalvik-cache subsets only while
 * scannedFiles is non-empty, and an ordinary diff empties it. collect and report lock the
 * instance.
 */
package com.garrobex.security.mtd.datacollection;

import android.content.Context;

import com.solmetro.gd.util.DebugLog;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.PosixFilePermission;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

class FileSensor extends AbstractTaskSensor {
    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static FileSensor instance = null;
    /**
     * Every entry here becomes a scan root in start.
     */
    private static final String[] excludedPaths = { "/acct", "/cache", "/charger", "/config", "/data", "/dev", "/dsp", "/firmware", "/mnt", "/nvram", "/oem", "/persist", "/res", "/root", "/sbin", "/storage", "/system", "/vendor", "/" };
    /**
     * Snapshot retained from earlier collects, mapping each path to its attribute map; the
     * baseline that diffSnapshots compares against and updates.
     */
    private final HashMap currentFiles;
    private HashMap scannedFiles;
    /**
     * Storage root prefixes derived in start; paths scanned under them are stored as hashes.
     */
    private List externalRoots;
    /**
     * caCerts and dalvikCacheFiles gather entries across collects and are cleared only in start or
     * when report sends the full list.
     */
    private HashMap caCerts;
    private HashMap dalvikCacheFiles;

    private ArrayList scanRoots;

    private HashMap addedFiles;
    private HashMap removedFiles;
    private HashMap updatedFiles;

    private FileSensor() {
        sensorType = SensorType.FILES_SENSOR.getCode();
        currentFiles = new HashMap<String, HashMap>();
        scannedFiles = new HashMap();
        caCerts = new HashMap();
        dalvikCacheFiles = new HashMap();
        scanRoots = new ArrayList();

        addedFiles = new HashMap();
        removedFiles = new HashMap();
        updatedFiles = new HashMap();
    }

    /**
     * Both helpers return false unless both arguments have the expected boxed type, so a missing
     * or differently typed value counts as a change in diffSnapshots.
     */
    private static boolean integersEqual(Object a, Object b) {
        if(a instanceof Integer && b instanceof Integer) {
            Integer intA = (Integer)a;
            Integer intB = (Integer)b;
            return intA.equals(intB);
        }
        return false;
    }

    private static boolean longsEqual(Object a, Object b) {
        if(a instanceof Long && b instanceof Long) {
            Long longA = (Long) a;
            Long longB = (Long) b;
            return longA.equals(longB);
        }
        return false;
    }

    static FileSensor getInstance()
    {
        if (instance == null) {
            instance = new FileSensor();
        }
        return instance;
    }

    /**
     * Returns 0 for a null file or unreadable attributes, which looks the same as a file with no
     * permissions.
     */
    private int getPermissionBits(File file) {
        if(file == null){
            return 0;
        }
        Path path = file.toPath();

        PosixFileAttributeView view =
                Files.getFileAttributeView(
                        path,
                        PosixFileAttributeView.class);

        PosixFileAttributes attributes;
        try {
            attributes = view.readAttributes();
        } catch (IOException e) {
            return 0;
        }

        return permissionBits(attributes);
    }

    /**
     * Adds one octal bit per granted permission. For example, owner read and write plus group and
     * others read gives 0400 + 0200 + 0040 + 0004 = 0644, which is 420 decimal.
     */
    private static int permissionBits(PosixFileAttributes attributes) {
        Set<PosixFilePermission> perms = attributes.permissions();
        int permissionBits = 0;
        for (PosixFilePermission perm : perms) {
            switch (perm) {
                case OWNER_READ:
                    permissionBits += 0400;
                    break;
                case OWNER_WRITE:
                    permissionBits += 0200;
                    break;
                case OWNER_EXECUTE:
                    permissionBits += 0100;
                    break;
                case GROUP_READ:
                    permissionBits += 0040;
                    break;
                case GROUP_WRITE:
                    permissionBits += 0020;
                    break;
                case GROUP_EXECUTE:
                    permissionBits += 0010;
                    break;
                case OTHERS_READ:
                    permissionBits += 0004;
                    break;
                case OTHERS_WRITE:
                    permissionBits += 0002;
                    break;
                case OTHERS_EXECUTE:
                    permissionBits += 0001;
                    break;
            }
        }
        return permissionBits ;
    }

    /**
     * Every visited entry goes into the shared snapshot under its path, or under its hash for
     * external storage. Because roots overlap, such as "/" and "/data", a path visited twice just
     * overwrites its own entry.
     */
    private void scanDirectory(File directory, HashMap snapshot) {
        File[] dirs = directory.listFiles();
        ArrayList files = new ArrayList();
        if(dirs != null) {
            files = new ArrayList(Arrays.asList(dirs));
        }
        boolean fExternal = false;
        Iterator iterator;
        String filePath;
        HashMap fileData;
        File file;

        // paths below external storage roots are reported hashed
        for (Object root : this.externalRoots) {
            // Appending "/" lets a directory match a root equal to its own path. The result
            // applies to this call only, and each subdirectory recomputes it.
            if ((directory.getAbsolutePath() + "/").startsWith((String) root)) {
                fExternal = true;
            }
        }

        // The directory is appended after its children so it gets its own entry; the path equality
        // test below keeps this entry from recursing into itself.
        files.add(directory);
        iterator = files.iterator();

        while(iterator.hasNext()) {
            file = (File)iterator.next();

            // Cancellation stops this level's loop and leaves a partial snapshot.
            if( task != null) {
                if (task.isCancelled()) break;
            }
            filePath = file.getAbsolutePath();
            if(fExternal) {
                try {
                    // Hashes the whole absolute path with SHA-256 and formats it as 64 zero-padded
                    // hex digits; if the algorithm is unavailable, the plain path is kept.
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    byte[] hash = digest.digest(filePath.getBytes());
                    filePath = String.format("%064x", new BigInteger(1, hash));
                } catch (NoSuchAlgorithmException e) {
                    DebugLog.logException("DCF", " ", e);
                }
            }
            int permissions = getPermissionBits(file);
            long size = file.length();
            fileData = new HashMap();
            boolean isDirectory = file.isDirectory();
            // A directory whose listing returns null is neither recorded nor descended into, since
            // it also fails isFile.
            if(isDirectory && file.listFiles() != null) {
                fileData.put("filePath", filePath);
                fileData.put("filePermissions", permissions);
                fileData.put("fileSize", size);
                snapshot.put(filePath, fileData);

                // Symbolic links to directories are recorded but not followed, which keeps link
                // loops out of the walk.
                if(!file.getAbsolutePath().equals(directory.getAbsolutePath()) && !Files.isSymbolicLink(file.toPath())) {
                    scanDirectory(file, snapshot);
                }
            } else if(file.isFile()) {
                fileData.put("filePath", filePath);
                fileData.put("filePermissions", permissions);
                fileData.put("fileSize", size);
                snapshot.put(filePath, fileData);
                // Only files directly inside a directory whose name contains cacerts are added;
                // files in its subdirectories are not.
                if(directory.getName().contains("cacerts")) {
                    this.caCerts.put(filePath, fileData);
                }

                // The prefix test is on the parent's absolute path, so files at any depth below
                // /data/dalvik-cache are included.
                if(directory.getAbsolutePath().startsWith("/data/dalvik-cache")) {
                    this.dalvikCacheFiles.put(filePath, fileData);
                }
            }
        }

    }
    /**
     * Example: a path recorded earlier with size 100 and now with size 120 goes to updatedFiles. A
     * path missing from currentFiles goes to addedFiles. A path found only in currentFiles goes to
     * removedFiles and is dropped from currentFiles.
     */
    private void diffSnapshots(HashMap newFiles) {
        DebugLog.logError(new Throwable(), "DCF", "");
        addedFiles = new HashMap();
        removedFiles = new HashMap();
        updatedFiles = new HashMap();
        // The first non-empty scan only becomes the baseline, and no changes are reported for it.
        if(currentFiles.isEmpty()) {
            this.currentFiles.putAll(this.scannedFiles);
        } else {
            HashMap newFile;
            HashMap oldFileData;
            for(Iterator iterator = newFiles.entrySet().iterator(); iterator.hasNext(); ) {
                Object entry = iterator.next();
                String path = (String)((Map.Entry)entry).getKey();
                HashMap fileData = (HashMap)((Map.Entry)entry).getValue();
                newFile = addedFiles;
                if(this.currentFiles.containsKey(path)) {
                    oldFileData = (HashMap)this.currentFiles.get(path);
                    // A path mapped to null in currentFiles is skipped, neither added nor updated.
                    if(oldFileData == null) {
                        continue;
                    }
                    boolean permissionsChanged = !integersEqual(fileData.get("filePermissions"), oldFileData.get("filePermissions"));
                    boolean sizeChanged = !longsEqual(fileData.get("fileSize"), oldFileData.get("fileSize"));
                    if(permissionsChanged || sizeChanged) {
                        newFile = updatedFiles;
                    } else  {
                        continue;
                    }
                }

                newFile.put(path, fileData);
            }

            Iterator oldIterator = this.currentFiles.entrySet().iterator();

            while(oldIterator.hasNext()) {
                Object entry = oldIterator.next();
                String path = (String)((Map.Entry)entry).getKey();
                HashMap fileData = (HashMap)((Map.Entry)entry).getValue();
                if(!newFiles.containsKey(path)) {
                    removedFiles.put(path, fileData);
                    oldIterator.remove();
                }
            }

            // Merges the new attributes so the next diff compares against this scan; currentFiles
            // now holds exactly the newly scanned paths.
            this.currentFiles.putAll(this.scannedFiles);
            // Emptying scannedFiles here keeps report from resending the full list after ordinary
            // diffs.
            scannedFiles = new HashMap();
        }

    }

    @Override
    public void collect() {
        super.collect();
        DebugLog.logError(new Throwable(), "DCF", "");
        scannedFiles = new HashMap();
        // Before start, scanRoots is an empty list, so collect scans nothing.
        if(scanRoots == null) return;
        synchronized (this) {
            try {
                // Cancellation is checked before each root and after the last; returning early
                // skips the diff.
                for (Object scanRoot : scanRoots) {
                    if (task != null) {
                        if (task.isCancelled()) return;
                    }
                    String path = (String) scanRoot;
                    if (path != null) {
                        scanDirectory(new File(path), this.scannedFiles);
                    }
                }
                if (task != null) {
                    if (task.isCancelled()) return;
                }
            } catch (Exception | Error err) {
                scannedFiles = new HashMap();
            }

            // An empty scan skips the diff, so a run that found nothing is never read as every
            // file being removed.
            if (scannedFiles.size() > 0) {
                this.diffSnapshots(this.scannedFiles);
            }
        }
    }

    @Override
    public void report() {
        DebugLog.logError(new Throwable(), "DCF", "");
        if (started) {
            synchronized (this) {
                // After an ordinary diff scannedFiles is empty, so the full list goes out after
                // the baseline collect but not after later diffs.
                if (!scannedFiles.isEmpty()) {
                    DebugLog.logError(new Throwable(), "DCF", "");
                    Object[] files = currentFiles.values().toArray();
                    dataSink.putArray(lastUpdateTime, "files", files);
                    if (this.caCerts != null && !this.caCerts.isEmpty()) {
                        dataSink.putArray(lastUpdateTime, "caCerts", this.caCerts.values().toArray());
                    }

                    if (this.dalvikCacheFiles != null && !this.dalvikCacheFiles.isEmpty()) {
                        dataSink.putArray(lastUpdateTime, "dalvikCacheFiles", this.dalvikCacheFiles.values().toArray());
                    }

                    this.caCerts = new HashMap();
                    this.dalvikCacheFiles = new HashMap();
                }

                if (!addedFiles.isEmpty()) {
                    dataSink.putArray(lastUpdateTime, "filesAdded", addedFiles.values().toArray());
                }

                if (!removedFiles.isEmpty()) {
                    dataSink.putArray(lastUpdateTime, "filesRemoved", removedFiles.values().toArray());
                }

                if (!updatedFiles.isEmpty()) {
                    dataSink.putArray(lastUpdateTime, "filesUpdated", updatedFiles.values().toArray());
                }

                // The change maps and the scan map are reset after each report while started, so
                // each change is sent at most once.
                this.addedFiles = new HashMap();
                this.removedFiles = new HashMap();
                this.updatedFiles = new HashMap();
                scannedFiles = new HashMap();
            }
        }
        // Updated even when the sensor is not started.
        lastReportTime = lastUpdateTime;
    }

    @Override
    public SensorListenerTask createTask() {
        return new FileSensor.FileCollectorTask(this);
    }

    private static class FileCollectorTask extends SensorListenerTask {
        private FileCollectorTask(Sensor s) {
            super(s);
        }
    }

    @Override
    public void start(Context ctx) {
        super.start(ctx);

        DebugLog.logError(new Throwable(), "DCF", "");

        String cacheRoot = ctx.getCacheDir().getAbsolutePath();
        // Entries can be null for storage that is not available; those are skipped below.
        File[] externals = ctx.getExternalFilesDirs(null);
        this.externalRoots = new ArrayList();
        File[] dirs = externals;
        int count = externals.length;
        int index = 0;
        while(index < count) {
            File externalDir = dirs[index];
            if (externalDir == null) {
                ++index;
                continue;
            }

            Objects.requireNonNull(externalDir.getParent());
            // Turns each app-specific storage directory into its volume root. For package
            // com.example.app, the parent /storage/emulated/0/Android/data/com.example.app becomes
            // /storage/emulated/0.
            this.externalRoots.add(externalDir.getParent().replace("/Android/data/", "").replace(ctx.getPackageName(), ""));
            ++index;
        }

        this.caCerts = new HashMap();
        this.dalvikCacheFiles = new HashMap();

        // Rebuilds scanRoots on each start: the fixed paths first, then the app cache directory,
        // then the external roots.
        Collections.addAll(this. scanRoots = new ArrayList(), excludedPaths);
        this.scanRoots.add(cacheRoot);
        this.scanRoots.addAll(this.externalRoots);
    }
}

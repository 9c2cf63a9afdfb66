/*
 * Prepares sources and resources so Android code can be compiled and tested on a plain JVM.
 * Options arrive as key=value arguments in one shared static map, and main runs the steps in a
 * fixed order. The ids parsed from R$id.java are pinned as public ids in the copied resource tree
 * before aapt runs, so the final check can compare aapt's R.id output with them. Size:mtime stamps
 * and size/mtime comparisons skip unpacking, extraction and copying that an earlier run already
 * did. Only the main AARs' resource dirs reach aapt; for test-only AARs only the jars are
 * extracted.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper run by Maven (exec:exec, generate-sources) as a single-file Java program:
 *   java tools/AndroidPrep.java key=value ...
 *
 * 1. stage:  copies src/main/java and stubs/ to target/staged-src, leaving out the hand-written
 *            R$id.java (whose values go to values/zz_rid.xml instead).
 * 2. ids:    parses R$id.java and writes values/zz_rid.xml (item + public per id) into a copy of
 *            src/main/res (target/app-res).
 * 3. aars:   for every unpacked AAR: collects res/ and its manifest package; unzips classes.jar
 *            and libs/*.jar into the classes dir (main AARs) or test classes dir (test-only AARs).
 * 4. aapt:   aapt package -> R.java for the app + every library package, and resources.ap_.
 * 5. check:  the generated R.id values must equal R$id.java's.
 * 6. writes com/android/tools/test_config.properties for Robolectric.
 */
public class AndroidPrep {
  /**
   * Filled once by main and read by every step through o, so a missing key only fails, with
   * IllegalArgumentException, when the step that needs it runs.
   */
  static Map<String, String> opt = new HashMap<>();

  static String o(String k) {
    String v = opt.get(k);
    if (v == null) throw new IllegalArgumentException("missing option " + k);
    return v;
  }

  public static void main(String[] args) throws Exception {
    for (String a : args) {
      // Splits at the first '=', so "genR=a=b" gives key genR and value "a=b"; an argument without
      // '=' gives -1 and substring throws. A repeated key keeps its last value.
      int i = a.indexOf('=');
      opt.put(a.substring(0, i), a.substring(i + 1));
    }
    long t0 = System.currentTimeMillis();
    Path src = Paths.get(o("srcDir"));
    Path rid = src.resolve(o("ridSource"));
    // ridSource is passed relative because stage matches it as a glob against paths relative to
    // srcDir.
    stage(src, Paths.get(o("stubsDir")), Paths.get(o("stagedSrc")), o("ridSource"));
    Map<String, Integer> ids = parseRid(rid);
    Path appRes = Paths.get(o("appResOut"));
    // Mirrors every resource file; sync never deletes values/zz_rid.xml, so writeIdsXml can leave
    // it untouched when its content is unchanged.
    sync(Paths.get(o("resDir")), appRes, p -> true);
    writeIdsXml(ids, appRes.resolve("values/zz_rid.xml"));
    // classesDir may list several directories separated by commas, and each receives the main
    // AARs' jars; the returned package/res pairs feed aapt.
    List<String[]> libs = aars(Paths.get(o("aarDir")), o("classesDir").split(","));
    aars(Paths.get(o("aarTestDir")), new String[] {o("testClassesDir")});
    aapt(appRes, libs);
    // Must follow aapt, since it reads the R.java that aapt generated.
    check(ids);
    writeTestConfig();
    System.out.println("[AndroidPrep] done in " + (System.currentTimeMillis() - t0) + " ms");
  }

  // ---------------------------------------------------------------- staging
  static void stage(Path src, Path stubs, Path dst, String ridRel) throws IOException {
    // The glob is tested against src-relative paths, so only that one R$id.java path is left out
    // of the staged app sources.
    PathMatcher rid = FileSystems.getDefault().getPathMatcher("glob:" + ridRel);
    sync(src, dst.resolve("app"), rel -> !rid.matches(rel));
    // Only .java and .kt stub files are kept; any other file already in the staged stubs dir is
    // deleted by sync.
    sync(stubs, dst.resolve("stubs"), rel -> rel.toString().endsWith(".java") || rel.toString().endsWith(".kt"));
  }

  /** Mirrors src into dst (only files accepted by keep), deleting anything else in dst. */
  static void sync(Path src, Path dst, java.util.function.Predicate<Path> keep) throws IOException {
    // Relative paths of the kept files; the second pass deletes every regular file in dst not
    // listed here, but leaves empty directories. A missing src leaves this empty, so all of dst
    // except values/zz_rid.xml is deleted.
    Set<Path> wanted = new HashSet<>();
    if (Files.isDirectory(src)) {
      try (Stream<Path> s = Files.walk(src)) {
        for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
          Path rel = src.relativize(p);
          if (!keep.test(rel)) continue;
          wanted.add(rel);
          Path d = dst.resolve(rel.toString());
          // A file of equal size and modification time is taken as unchanged; COPY_ATTRIBUTES
          // keeps the source mtime on the copy so the next run compares equal.
          if (Files.exists(d) && Files.size(d) == Files.size(p)
              && Files.getLastModifiedTime(d).equals(Files.getLastModifiedTime(p))) continue;
          Files.createDirectories(d.getParent());
          Files.copy(p, d, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        }
      }
    }
    if (Files.isDirectory(dst)) {
      try (Stream<Path> s = Files.walk(dst)) {
        for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
          Path rel = dst.relativize(p);
          // This exemption applies to every sync call, including the staging ones.
          if (!wanted.contains(rel) && !rel.toString().equals("values/zz_rid.xml")) Files.delete(p);
        }
      }
    }
  }

  // ---------------------------------------------------------------- R$id -> zz_rid.xml
  static Map<String, Integer> parseRid(Path rid) throws IOException {
    String text = new String(Files.readAllBytes(rid), StandardCharsets.UTF_8);
    // Block and line comments are removed first so commented-out declarations are not counted as
    // ids.
    text = text.replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("//[^\n]*", "");
    Matcher m = Pattern.compile("public\\s+static\\s+final\\s+int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;").matcher(text);
    Map<String, Integer> ids = new LinkedHashMap<>();
    while (m.find()) {
      String v = m.group(2);
      // Parsed as long and cast, so hex above 0x7fffffff still fits; e.g. 0x7f0b0012 gives
      // 2131427346.
      int val = v.startsWith("0x") ? (int) Long.parseLong(v.substring(2), 16) : (int) Long.parseLong(v);
      // A name declared twice aborts; LinkedHashMap keeps declaration order for the XML.
      if (ids.put(m.group(1), val) != null) throw new IllegalStateException("duplicate id " + m.group(1));
    }
    System.out.println("[AndroidPrep] " + rid.getFileName() + ": " + ids.size() + " ids");
    return ids;
  }

  static void writeIdsXml(Map<String, Integer> ids, Path out) throws IOException {
    // Each item declares an id and each public entry fixes its number, so aapt must assign exactly
    // that value; toHexString gives no padding, e.g. 2131427346 is written as 0x7f0b0012.
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated from R$id.java -->\n<resources>\n");
    for (Map.Entry<String, Integer> e : ids.entrySet())
      sb.append("  <item type=\"id\" name=\"").append(e.getKey()).append("\" />\n");
    for (Map.Entry<String, Integer> e : ids.entrySet())
      sb.append("  <public type=\"id\" name=\"").append(e.getKey()).append("\" id=\"0x")
          .append(Integer.toHexString(e.getValue())).append("\" />\n");
    sb.append("</resources>\n");
    Files.createDirectories(out.getParent());
    byte[] b = sb.toString().getBytes(StandardCharsets.UTF_8);
    // Writing only changed bytes keeps the file's mtime, so later steps see it as unchanged.
    if (!Files.exists(out) || !Arrays.equals(Files.readAllBytes(out), b)) Files.write(out, b);
  }

  // ---------------------------------------------------------------- AARs
  /** Returns [package, resDir] per AAR; unzips its jars into classesDir. */
  static List<String[]> aars(Path aarFiles, String[] classesDirs) throws IOException {
    // Two passes: the first unpacks each .aar, in sorted name order, into aarUnpackDir/<name>; the
    // second reads each unpacked dir's manifest package and res and extracts its jars.
    List<String[]> out = new ArrayList<>();
    if (!Files.isDirectory(aarFiles)) return out;
    List<Path> dirs = new ArrayList<>();
    try (Stream<Path> s = Files.list(aarFiles)) {
      for (Path aar : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".aar")).sorted()::iterator) {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path d = Paths.get(o("aarUnpackDir")).resolve(name);
        Path stamp = d.resolve(".unpacked");
        // The stamp is written only after unzip and sanitizeRes finish, so an interrupted run
        // repeats both.
        String sig = Files.size(aar) + ":" + Files.getLastModifiedTime(aar).toMillis();
        if (!(Files.exists(stamp) && new String(Files.readAllBytes(stamp)).equals(sig))) {
          unzipAll(aar, d);
          sanitizeRes(d.resolve("res"));
          Files.write(stamp, sig.getBytes());
        }
        dirs.add(d);
      }
    }
    for (Path d : dirs) {
      Path man = d.resolve("AndroidManifest.xml");
      // An AAR with no manifest is skipped whole, jars included.
      if (!Files.exists(man)) continue;
      String xml = new String(Files.readAllBytes(man), StandardCharsets.UTF_8);
      Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(xml);
      if (!m.find()) throw new IllegalStateException("no package in " + man);
      Path res = d.resolve("res");
      // An empty or absent res dir gives null, and aapt then gets no -S for this library.
      boolean hasRes = Files.isDirectory(res) && Files.list(res).findAny().isPresent();
      out.add(new String[] {m.group(1), hasRes ? res.toString() : null});
      List<Path> jars = new ArrayList<>();
      if (Files.exists(d.resolve("classes.jar"))) jars.add(d.resolve("classes.jar"));
      if (Files.isDirectory(d.resolve("libs")))
        try (Stream<Path> s = Files.list(d.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
      for (String cd : classesDirs) {
        Path classesDir = Paths.get(cd);
        // Stamps live in a sibling dir, e.g. target/classes gives target/classes-aar-stamps, keyed
        // by AAR dir and jar name so two AARs' classes.jar do not collide.
        Path stampDir = classesDir.resolveSibling(classesDir.getFileName() + "-aar-stamps");
        Files.createDirectories(stampDir);
        for (Path jar : jars) {
          Path stamp = stampDir.resolve(d.getFileName() + "_" + jar.getFileName() + ".stamp");
          String sig = Files.size(jar) + ":" + Files.getLastModifiedTime(jar).toMillis();
          if (Files.exists(stamp) && new String(Files.readAllBytes(stamp)).equals(sig)) continue;
          unzipClasses(jar, classesDir);
          Files.write(stamp, sig.getBytes());
        }
      }
    }
    System.out.println("[AndroidPrep] " + aarFiles + ": " + out.size() + " AARs, jars -> " + String.join(", ", classesDirs));
    return out;
  }

  /**
   * Matches a whole opening attr tag whose name starts with android:, e.g. <attr
   * name="android:textColor" format="color"/>.
   */
  static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\b[^>]*\\bname=\"android:[^\"]*\"[^>]*>");

  /**
   * Rewrites the aapt2-only forms found in newer AARs' values XML into what aapt (v1) reads:
   * - {@code <id name="x"/>} becomes {@code <item type="id" name="x"/>};
   * - {@code <attr name="android:foo" format="..."/>} inside a declare-styleable loses its format
   *   (a platform attribute is only referenced there, never defined; aapt v1 calls a second one a
   *   redefinition).
   */
  static void sanitizeRes(Path res) throws IOException {
    if (!Files.isDirectory(res)) return;
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) {
      // Collected before zz_aapt1_ids.xml is written, so that file is never rewritten below;
      // values-v21 and similar dirs count too.
      files = s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml"))
          .collect(Collectors.toList());
    }
    // aapt v1 resolves @id/x only if x was declared before (aapt2 does not care): declare every id
    // that the AAR's XML files name as a values item.
    Set<String> ids = new TreeSet<>();
    // Every XML under res, layouts included; both @id/x and @+id/x add x, and the TreeSet drops
    // duplicates and sorts.
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".xml"))::iterator) {
        Matcher m = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)").matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
        while (m.find()) ids.add(m.group(1));
      }
    }
    if (!ids.isEmpty()) {
      StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
      for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\" />\n");
      Files.createDirectories(res.resolve("values"));
      Files.write(res.resolve("values/zz_aapt1_ids.xml"), sb.append("</resources>\n").toString().getBytes(StandardCharsets.UTF_8));
    }
    for (Path f : files) {
      String x = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
      // Requiring whitespace after <id keeps tags such as <identifier untouched; <id name="x"/>
      // becomes <item type="id" name="x"/>.
      String y = x.replaceAll("<id(\\s)", "<item type=\"id\"$1").replace("</id>", "</item>");
      Matcher m = ANDROID_ATTR.matcher(y);
      StringBuffer sb = new StringBuffer();
      while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
      m.appendTail(sb);
      y = sb.toString();
      if (!y.equals(x)) {
        Files.write(f, y.getBytes(StandardCharsets.UTF_8));
        System.out.println("[AndroidPrep] rewrote aapt2-only forms in " + res.getParent().getFileName() + "/" + res.relativize(f));
      }
    }
  }

  static void unzipAll(Path zip, Path dest) throws IOException {
    try (ZipInputStream z = new ZipInputStream(Files.newInputStream(zip))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        if (e.isDirectory()) continue;
        // Normalizing and then requiring dest as prefix rejects entries such as "../x" that would
        // land outside dest.
        Path p = dest.resolve(e.getName()).normalize();
        if (!p.startsWith(dest)) throw new IOException("bad zip entry " + e.getName());
        Files.createDirectories(p.getParent());
        Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void unzipClasses(Path jar, Path dest) throws IOException {
    try (ZipInputStream z = new ZipInputStream(Files.newInputStream(jar))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        // Together with the next line, every META-INF entry is skipped.
        if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")) continue;
        if (n.startsWith("META-INF/services/")) continue; // avoid clobbering; not needed for compile/test here
        Path p = dest.resolve(n).normalize();
        if (!p.startsWith(dest)) throw new IOException("bad zip entry " + n);
        Files.createDirectories(p.getParent());
        // Class files go through jetify and are written whole; other entries are streamed over any
        // existing file.
        if (n.endsWith(".class")) Files.write(p, jetify(z.readAllBytes()));
        else Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /** Support-library names that some AARs (SmartRefreshLayout) still use, and their AndroidX classes. */
  static final String[][] JETIFY = {
    {"android/support/annotation/", "androidx/annotation/"},
    {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
    {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
    {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
    {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
    {"android/support/v4/view/", "androidx/core/view/"},
    {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
    {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
  };

  /** Jetifier's job for the names above: rewrites the class file's UTF-8 constants, the rest is copied. */
  static byte[] jetify(byte[] cls) throws IOException {
    // ISO-8859-1 maps each byte to one char, so this is a byte search; a class without the text is
    // returned as the same array.
    if (!new String(cls, StandardCharsets.ISO_8859_1).contains("android/support/")) return cls;
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(cls));
    ByteArrayOutputStream bytes = new ByteArrayOutputStream(cls.length + 256);
    DataOutputStream out = new DataOutputStream(bytes);
    // Magic number, then minor and major version.
    out.writeInt(in.readInt());
    out.writeInt(in.readInt());
    int count = in.readUnsignedShort();
    out.writeShort(count);
    // Constant pool entries are numbered 1 to count-1.
    for (int i = 1; i < count; i++) {
      int tag = in.readUnsignedByte();
      out.writeByte(tag);
      int size;
      switch (tag) {
        case 1:
          String u = in.readUTF();
          // readUTF/writeUTF use the modified UTF-8 with two-byte length that class files use.
          // Mappings apply in table order, so ViewPager is matched before the general view/
          // prefix: "Landroid/support/v4/view/ViewPager;" becomes
          // "Landroidx/viewpager/widget/ViewPager;".
          for (String[] m : JETIFY) if (!u.contains("android/support/v4/app/INotification")) u = u.replace(m[0], m[1]);
          out.writeUTF(u);
          continue;
        // Long and Double take 8 bytes and two pool slots, hence the extra i++.
        case 5: case 6: size = 8; i++; break;
        // Integer, Float, the three member refs, NameAndType, Dynamic and InvokeDynamic each hold
        // 4 bytes.
        case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: size = 4; break;
        // MethodHandle: one kind byte plus a two-byte index.
        case 15: size = 3; break;
        // Class, String, MethodType, Module and Package hold one two-byte index.
        default: size = 2;
      }
      byte[] b = new byte[size];
      in.readFully(b);
      out.write(b);
    }
    // Everything after the pool refers to it only by index, so it is copied unchanged even when
    // string lengths changed.
    in.transferTo(out);
    return bytes.toByteArray();
  }

  // ---------------------------------------------------------------- aapt
  static void aapt(Path appRes, List<String[]> libs) throws Exception {
    Path genR = Paths.get(o("genR"));
    Path ap = Paths.get(o("apOut"));
    Files.createDirectories(genR);
    Files.createDirectories(ap.getParent());
    List<String> cmd = new ArrayList<>(Arrays.asList(o("aapt"), "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-M", o("manifest"), "-I", o("frameworkRes"), "-J", genR.toString(), "-F", ap.toString(),
        "-S", appRes.toString()));
    if (Files.isDirectory(Paths.get(o("assetsDir")))) { cmd.add("-A"); cmd.add(o("assetsDir")); }
    // stubPackages is colon-separated; the app package is left out, and the TreeSet sorts and
    // dedups, e.g. giving "--extra-packages a.b:c.d".
    Set<String> pkgs = new TreeSet<>(Arrays.asList(o("stubPackages").split(":")));
    for (String[] l : libs) {
      if (l[1] != null) { cmd.add("-S"); cmd.add(l[1]); }
      if (!l[0].equals(o("appPackage"))) pkgs.add(l[0]);
    }
    if (!pkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs)); }
    if (opt.containsKey("verbose")) System.out.println(String.join(" ", cmd));
    // Stderr is merged and the output read to the end before waitFor, so aapt cannot block on a
    // full pipe.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String outText = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    if (rc != 0) {
      System.out.println(outText);
      throw new IllegalStateException("aapt failed, rc=" + rc);
    }
    if (!outText.isBlank() && opt.containsKey("verbose")) System.out.println(outText);
    System.out.println("[AndroidPrep] aapt: " + libs.size() + " libraries, " + pkgs.size() + " extra packages");
  }

  // ---------------------------------------------------------------- check
  static void check(Map<String, Integer> ids) throws IOException {
    Path r = Paths.get(o("genR")).resolve(o("appPackage").replace('.', '/')).resolve("R.java");
    String text = new String(Files.readAllBytes(r), StandardCharsets.UTF_8);
    // The id block holds only int fields, so the first '}' after it closes it.
    int s = text.indexOf("public static final class id {");
    int e = text.indexOf("}", s);
    Matcher m = Pattern.compile("public static final int (\\w+)=0x([0-9a-fA-F]+);").matcher(text.substring(s, e));
    Map<String, Integer> gen = new HashMap<>();
    while (m.find()) gen.put(m.group(1), (int) Long.parseLong(m.group(2), 16));
    List<String> bad = new ArrayList<>();
    // A pinned id missing from the generated file gets null and counts as a mismatch; at most 20
    // mismatches are reported.
    for (Map.Entry<String, Integer> x : ids.entrySet())
      if (!x.getValue().equals(gen.get(x.getKey()))) bad.add(x.getKey() + " want " + x.getValue() + " got " + gen.get(x.getKey()));
    if (!bad.isEmpty()) throw new IllegalStateException("R.id differs from R$id.java: " + bad.subList(0, Math.min(20, bad.size())));
    // Every pinned id was found, so the size difference counts the ids aapt added on its own.
    System.out.println("[AndroidPrep] R.id: " + ids.size() + " pinned ids match R$id.java, " + (gen.size() - ids.size()) + " more ids assigned by aapt");
  }

  static void writeTestConfig() throws IOException {
    Path f = Paths.get(o("testClassesDir")).resolve("com/android/tools/test_config.properties");
    Files.createDirectories(f.getParent());
    // Absolute paths let Robolectric, which reads this file from the test classpath, find the
    // manifest and resource package from any working directory; the file is rewritten on each run.
    String s = "android_merged_manifest=" + Paths.get(o("manifest")).toAbsolutePath() + "\n"
        + "android_resource_apk=" + Paths.get(o("apOut")).toAbsolutePath() + "\n"
        + "android_custom_package=" + o("appPackage") + "\n";
    Files.write(f, s.getBytes(StandardCharsets.UTF_8));
  }
}

#!/usr/bin/env python3
"""Unpacks the AARs that maven-dependency-plugin copied, mends their resources for Debian's
aapt (v1), puts their classes on the classpath (target/classes) and runs aapt to write R for
the app's packages and every AAR's package, and target/resources.ap_ for Robolectric.
Usage: aars.py TARGET_DIR FRAMEWORK_RES APP_R_PACKAGES"""
import glob, os, re, shutil, subprocess, sys, zipfile

target, framework, app_packages = sys.argv[1:4]
root = os.path.dirname(target)
unpacked = os.path.join(target, "aar")
classes = os.path.join(target, "classes")
os.makedirs(classes, exist_ok=True)


def fix_resources(res):
    for d in glob.glob(os.path.join(res, "*-v3?")) + glob.glob(os.path.join(res, "*-v4?")):
        shutil.rmtree(d)
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        folder = os.path.basename(os.path.dirname(path))
        if folder.startswith("values"):
            text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'(<attr name="android:[^"]*")\s+format="[^"]*"', r"\1", text)
            text = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]*")', r"<attr \1", text)
            text = re.sub(r'<dimen name="([^"]*)">(-?[0-9.]+%)</dimen>',
                          r'<item name="\1" type="fraction">\2</item>', text)
            for name in re.findall(r'<item name="([^"]*)" type="fraction">', text):
                text = text.replace('@dimen/' + name + '<', '@fraction/' + name + '<')
        else:
            text = text.replace('"@id/', '"@+id/')
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)


# AARs built on the old support libraries: their class and layout names move to AndroidX by
# Jetifier's own table (jetifier-core's default.generated.config), as the Android build does
SUPPORT_AARS = ("stripe-android-", "library-2.1.4", "zxing-android-embedded-")
types = {}
for jar in glob.glob(os.path.join(target, "jetifier", "*.jar")):
    with zipfile.ZipFile(jar) as z:
        table = z.read("default.generated.config").decode("utf-8")
    types = dict(re.findall(r'"(android/support/[^"]+)": "([^"]+)"', table))


def jetify_name(m, sep):
    name = m.group(0).decode().replace(sep, "/")
    outer, _, inner = name.partition("$")
    to = types.get(outer)
    if to is None and "/R" in outer and outer.rsplit("/", 1)[1] == "R":
        to = types.get(outer.rsplit("/", 1)[0] + "/R", outer)
    return ((to or outer) + ("$" + inner if inner else "")).replace("/", sep).encode()


def jetify_class(data):
    count, i, out = int.from_bytes(data[8:10], "big"), 10, [data[:10]]
    n = 1
    while n < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], "big")
            text = data[i + 3:i + 3 + length]
            text = re.sub(rb"android/support/[A-Za-z0-9_/$]+", lambda m: jetify_name(m, "/"), text)
            text = re.sub(rb"android\.support\.[A-Za-z0-9_.$]+", lambda m: jetify_name(m, "."), text)
            out.append(bytes([1]) + len(text).to_bytes(2, "big") + text)
            i += 3 + length
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2,
                    17: 4, 18: 4, 19: 2, 20: 2}[tag]
            out.append(data[i:i + 1 + size])
            i += 1 + size
            n += 1 if tag in (5, 6) else 0
        n += 1
    return b"".join(out) + data[i:]


res_dirs, packages = [], []
for aar in sorted(glob.glob(os.path.join(target, "aars", "*", "*.aar"))):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(unpacked, name)
    if not os.path.exists(os.path.join(out, ".done")):
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        support = name.startswith(SUPPORT_AARS)
        if os.path.isdir(os.path.join(out, "res")):
            fix_resources(os.path.join(out, "res"))
            for path in glob.glob(os.path.join(out, "res", "*", "*.xml")) if support else []:
                with open(path, "rb") as f:
                    text = f.read()
                text = re.sub(rb"android\.support\.[A-Za-z0-9_.$]+", lambda m: jetify_name(m, "."), text)
                with open(path, "wb") as f:
                    f.write(text)
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    # Kotlin finds an AAR's top-level functions (viewModelScope) by its .kotlin_module
                    names = [n for n in z.namelist()
                             if not n.startswith("META-INF/") or n.endswith(".kotlin_module")]
                    z.extractall(classes, names)
                    for n in names if support else []:
                        if n.endswith(".class"):
                            with open(os.path.join(classes, n), "wb") as f:
                                f.write(jetify_class(z.read(n)))
        open(os.path.join(out, ".done"), "w").close()
    if os.path.isdir(os.path.join(out, "res")):
        res_dirs.append(os.path.join(out, "res"))
    manifest = os.path.join(out, "AndroidManifest.xml")
    if os.path.exists(manifest):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
        if m:
            packages.append(m.group(1))

inputs = [os.path.join(root, "src", "main", "AndroidManifest.xml"), os.path.join(target, "aars")]
for top in [os.path.join(root, "src", "main", "res"), os.path.join(root, "src", "main", "assets")]:
    for d, _, files in os.walk(top):
        inputs += [os.path.join(d, f) for f in files] + [d]
apk = os.path.join(target, "resources.ap_")
stamp = os.path.join(target, "aapt.inputs")
listing = "\n".join(inputs + res_dirs + [app_packages])
newest = max(os.path.getmtime(p) for p in inputs if os.path.exists(p))
if (os.path.exists(apk) and os.path.getmtime(apk) >= newest and os.path.exists(stamp)
        and open(stamp).read() == listing):
    sys.exit(0)
gen = os.path.join(target, "generated-sources", "aapt")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", inputs[0], "-I", framework, "-S", os.path.join(root, "src", "main", "res")]
for r in res_dirs:
    cmd += ["-S", r]
if os.path.isdir(os.path.join(root, "src", "main", "assets")):
    cmd += ["-A", os.path.join(root, "src", "main", "assets")]
cmd += ["--extra-packages", ":".join([app_packages] + packages), "-J", gen, "-F", apk]
subprocess.run(cmd, check=True)
open(stamp, "w").write(listing)

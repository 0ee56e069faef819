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


res_dirs, packages = [], []
for aar in sorted(glob.glob(os.path.join(target, "aars", "*", "*.aar"))):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(unpacked, name)
    if not os.path.exists(os.path.join(out, ".done")):
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        if os.path.isdir(os.path.join(out, "res")):
            fix_resources(os.path.join(out, "res"))
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")])
        open(os.path.join(out, ".done"), "w").close()
    if os.path.isdir(os.path.join(out, "res")):
        res_dirs.append(os.path.join(out, "res"))
    manifest = os.path.join(out, "AndroidManifest.xml")
    if os.path.exists(manifest):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
        if m:
            packages.append(m.group(1))

inputs = [os.path.join(root, "src", "main", "AndroidManifest.xml"), os.path.join(target, "aars")]
for top in [os.path.join(root, "src", "main", "res")]:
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
cmd += ["--extra-packages", ":".join([app_packages] + packages), "-J", gen, "-F", apk]
subprocess.run(cmd, check=True)
open(stamp, "w").write(listing)

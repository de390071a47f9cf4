#!/usr/bin/env python3
"""Link into DEST every .kt/.java file of src/main/java and stubs/java, and into TEST_DEST every one of src/test/java and
stubs/server/java (the stand-in servers that tests and the start run), that
the list of files still out of the build does not name. The list holds paths relative to src/main/java (stand-ins as
stubs/java/..., tests as src/test/java/...), or fnmatch patterns."""
import fnmatch, os, shutil, sys
base, out_list, dest, test_dest = sys.argv[1:5]
out, pats = set(), []
if os.path.exists(out_list):
    for l in open(out_list):
        l = l.strip()
        if l and not l.startswith('#'):
            if '*' in l: pats.append(l)
            else: out.add(l)
shutil.rmtree(dest, ignore_errors=True); shutil.rmtree(test_dest, ignore_errors=True)
n = 0
for root, prefix, to in ((os.path.join(base, 'src/main/java'), '', dest), (os.path.join(base, 'stubs/java'), 'stubs/java/', dest),
                         (os.path.join(base, 'src/test/java'), 'src/test/java/', test_dest),
                         (os.path.join(base, 'stubs/server/java'), 'stubs/server/java/', test_dest)):
    for d, _, fs in os.walk(root):
        for f in fs:
            rel = os.path.relpath(os.path.join(d, f), root)
            p = prefix + rel
            if f.endswith(('.kt', '.java')) and p not in out and not any(fnmatch.fnmatch(p, x) for x in pats):
                os.makedirs(os.path.join(to, os.path.dirname(rel)), exist_ok=True)
                os.symlink(os.path.join(root, rel), os.path.join(to, rel)); n += 1
os.makedirs(dest, exist_ok=True); os.makedirs(test_dest, exist_ok=True)
print(f'link-sources: {n} files in the build, {len(out)} listed out')

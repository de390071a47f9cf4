#!/usr/bin/env python3
"""Link into OUT every .kt/.java file under SRC that the list of files still out of the build does not name."""
import os, shutil, sys
src, out_list, dest = sys.argv[1:4]
out = set()
if os.path.exists(out_list):
    out = {l.strip() for l in open(out_list) if l.strip() and not l.startswith('#')}
shutil.rmtree(dest, ignore_errors=True)
n = 0
for d, _, fs in os.walk(src):
    for f in fs:
        p = os.path.relpath(os.path.join(d, f), src)
        if f.endswith(('.kt', '.java')) and p not in out:
            os.makedirs(os.path.join(dest, os.path.dirname(p)), exist_ok=True)
            os.symlink(os.path.join(src, p), os.path.join(dest, p)); n += 1
os.makedirs(dest, exist_ok=True)
print(f'link-sources: {n} files in the build, {len(out)} still out')

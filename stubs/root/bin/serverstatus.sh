#!/bin/sh
# Stand-in for the cluster's serverstatus.sh: prints, for each of the game's processes, whether it
# runs on this machine.
for p in servicerun gamedbd uniquenamed loader; do
	if pgrep -x $p >/dev/null; then echo "$p running"; else echo "$p stopped"; fi
done

#!/bin/sh
# Stand-in for the cluster's exchangepackage.sh, which chooses the release package to hand out:
# tiyan (the trial servers') or zhengshi (the live servers'). Anything else is refused.
case "$1" in
tiyan|zhengshi) echo "package: $1" ;;
*) echo "unknown package: $1" >&2; exit 1 ;;
esac

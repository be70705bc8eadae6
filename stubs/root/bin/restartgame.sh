#!/bin/sh
# Stand-in for the cluster's restartgame.sh: stops the running game (servicerun) and starts it again.
killall -q -w -9 servicerun
nohup /usr/sbin/servicerun --start >/dev/null 2>&1 &
echo "game restarted"

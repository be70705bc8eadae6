#!/bin/sh
# Stand-in for the cluster's ipenable.sh, which lets the players' addresses in again at the
# firewall. There is no firewall here: it only says so.
echo "players' addresses enabled"

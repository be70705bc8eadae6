#!/bin/sh
# Stand-in for the cluster's ipdisable.sh, which shuts the players' addresses out of the game at
# the firewall. There is no firewall here: it only says so.
echo "players' addresses disabled"

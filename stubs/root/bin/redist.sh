#!/bin/sh
# Stand-in for the cluster's redist.sh, which hands the current release package to every host.
# It copies nothing; it keeps the progress log that checkRelease reads: begin and expectend (the
# seconds the release may take), then end when it is done.
log=/var/log/redist.log
echo "begin:$(date +%Y%m%d%H%M%S)" > $log
echo "expectend:600" >> $log
sleep 2
echo "end:$(date +%Y%m%d%H%M%S)" >> $log
